/*
 * Builds a NewsItem from each element of the "TechInfo" array, taking ID, title, image, creation
 * date, praise count, comment count and FLAG as strings. The parser keeps one list for its
 * lifetime, and parse adds to it and returns it.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.NewsItem;

public final class TechInfoParser {

	private ArrayList infos;
	private String input;

	public TechInfoParser(String json)
	{
		this.input = json;
		this.infos = new ArrayList();
	}
	
	public final ArrayList parse(String json) throws JSONException
	{
		JSONArray  jsonArray;
		// Null or empty text returns the list as is; a text without a "TechInfo" array makes
		// getJSONArray throw JSONException.
		if((json!=null)&&(!json.equals("")))
		{
			JSONObject obj = new JSONObject(json);
			jsonArray = obj.getJSONArray("TechInfo");
			if(jsonArray.length() != 0)
			{
				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject commem = jsonArray.getJSONObject(i);
					String code = commem.getString("ID");
					String title= commem.getString("TITLE");
					String imageUrl=commem.getString("IMAGE");
					String date    = commem.getString("CREATEDATE");
					String praise = commem.getString("PRAISENUM");
					String comment = commem.getString("COMMENTNUM");
					String onlyPrase = commem.getString("FLAG");
					
					NewsItem item = new NewsItem(code,title,imageUrl,date,praise,comment,onlyPrase);
					infos.add(item);
				}
			}
		}
		return infos;
	}
}
