/*
 * Converts the "CommunicationInfo" array of a JSON text into CommunicationInfo objects holding
 * window name, link name, phone and mail strings. Entries go into one list owned by the instance,
 * which parse returns after appending, so a second call adds to the first call's results.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.CommunicationInfo;

public final class CommunicationInfoParser {

	private ArrayList items = new ArrayList();
	private String input;
	
	public CommunicationInfoParser(String json)
	{
		this.input = json;
	}
	
	public final ArrayList parse(String json) throws JSONException
	{
		JSONArray	jsonArray;
		// Null or empty text leaves the list untouched and returns it.
		if((json!=null)&&(!json.equals("")))
		{
			JSONObject obj = new JSONObject(json);
			jsonArray = obj.getJSONArray("CommunicationInfo");
			if(jsonArray.length()!=0)
			{
				for(int index = 0; index<jsonArray.length();index++)
				{
					JSONObject comin = jsonArray.getJSONObject(index);
					
					String windowName = comin.getString("WINDOWNAME");
					String linkToname = comin.getString("LINKNAME");
					String phoneNum   = comin.getString("PHONE");
					String mail       = comin.getString("MAIL");
				
					CommunicationInfo coms = new CommunicationInfo(windowName,linkToname,phoneNum,mail);
					items.add(coms);
				}
			}
		}
		return items;
	}
}
