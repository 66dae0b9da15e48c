/*
 * Collects the URL string of every element in the "TechImage" array into a list kept by the
 * instance, returning plain strings rather than model objects; successive calls append to the same
 * list.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TechImageParser {

	private ArrayList urls;
	private String input;
	public TechImageParser(String json)
	{
		this.input = json;
		this.urls = new ArrayList();
	}
	
	public final ArrayList parse(String json)
			throws JSONException
	{
		JSONArray jsonArray;
	 if((null!=json)&&(!json.equals("")))
	 {
		 JSONObject obj = new JSONObject(json);
		 jsonArray = obj.getJSONArray("TechImage");
		 if(jsonArray.length()!=0)
		 {
			 for (int index=0;index<jsonArray.length();index++)
			 {
				 JSONObject commen = jsonArray.getJSONObject(index);
				 
				 String url =commen.getString("URL");
				 this.urls.add(url);
			 }
		 
		 }
	 }
		return this.urls;
	}
}
