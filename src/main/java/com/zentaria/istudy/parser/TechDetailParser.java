/*
 * Turns each element of the "TechDetial" array into a TechDetail built from eight string fields:
 * ID, title, content, image, creation date, praise and comment counts, and FLAG. Items are
 * appended to one list per instance and that list is returned, so repeated calls add to it.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.TechDetail;

public final class TechDetailParser {

	private String input;
	private ArrayList details;
	private int type;

	public TechDetailParser(String json)
	{
		this.input = json;
		this.details = new ArrayList();
		// Set only here, so the type check in parse holds for every instance and never skips
		// parsing.
		this.type = 116;
	}
	
	public final ArrayList parse(String json) throws JSONException
	{
		JSONArray jsonArray;
		if((null!=json)&&(!json.equals("")))
		{
			if (type == 116)
			{
				JSONObject obj = new JSONObject(json);
				jsonArray = obj.getJSONArray("TechDetial");
				if(jsonArray.length()!=0)
				{
					for(int index =0;index<jsonArray.length();index++)
					{ 
						JSONObject commem = jsonArray.getJSONObject(index);
						String code = commem.getString("ID");
						String title = commem.getString("TITLE");
						String content= commem.getString("CONTENT");
						String image  = commem.getString("IMAGE");
						String createDate = commem.getString("CREATEDATE");
						String praise = commem.getString("PRAISENUM");
						String comment = commem.getString("COMMENTNUM");
						String onlyPrase = commem.getString("FLAG");
						
						TechDetail detail = new TechDetail
						(code,title,content,image,createDate,praise,comment,onlyPrase);
						this.details.add(detail);
					}
				}
			}
		}
		return this.details;
	}
}
