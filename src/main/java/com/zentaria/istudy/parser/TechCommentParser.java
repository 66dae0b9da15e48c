/*
 * Reads the "TechComment" array into CommentItem2 objects carrying photo, name, date, content, a
 * count string and the parser's type code. The list lives for the whole instance, and parse
 * appends to it and returns it.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.CommentItem2;

public final class TechCommentParser {

	private String input; 
	private ArrayList comments;
	private int type;

	public TechCommentParser(String json)
	{
		this.input = json;
		this.comments =new ArrayList();
		// type is assigned only here, so the check in parse always passes and each CommentItem2
		// receives 120 as its last argument.
		this.type = 120;
	}

	public final ArrayList parse(String json)
			throws JSONException
	{
		if((null!=json)&&(!json.equals("")))
		{
			if(type == 120)
			{
				JSONObject object = new JSONObject(json);
				JSONArray jsonArray =object.getJSONArray("TechComment");
				if(jsonArray.length()!=0)
				{
					for(int i = 0; i<jsonArray.length();i++)
					{
						JSONObject commen =jsonArray.getJSONObject(i);
						String empPhoto = commen.getString("EMPPHOTO");
						String empName = commen.getString("EMPNAME");
						String createDate = commen.getString("CREATEDATE");
						String content = commen.getString("CONTENT");
						String countNum = commen.getString("COUNTNUM");
						CommentItem2 dis = new CommentItem2(empPhoto,empName,createDate,content,countNum,type);
						this.comments.add(dis);
					}
				}
			}
			
		}
		return this.comments;
	}
	
}
