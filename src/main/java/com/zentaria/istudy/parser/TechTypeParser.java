/*
 * Turns the "TechType" array into CodeNamePair entries, pairing each element's DATACODE with its
 * DATAVALUE, and appends them to a list kept by the instance and returned by every parse call.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.CodeNamePair;

public final class TechTypeParser {

	private ArrayList types;
	private String input;
	private int type;

	public TechTypeParser(String json)
	{
		this.input = json;
		this.types = new ArrayList();
		// Assigned only here, so the check against 110 in parse always succeeds and the branch
		// never skips parsing.
		type = 110;
	}
	
	public final ArrayList parse(String json) throws JSONException
	{
		JSONArray jsonArray;
		if ((json!=null)&&(!json.equals("")))
		{
			if (type == 110)
			{
				JSONObject obj = new JSONObject(json);
				jsonArray = obj.getJSONArray("TechType");
				if(jsonArray.length()!=0)
				{
					for (int i=0;i < jsonArray.length();i++)
					{
						JSONObject commem = jsonArray.getJSONObject(i);
						String code = commem.getString("DATACODE");
						String name =commem.getString("DATAVALUE");
						CodeNamePair pair = new CodeNamePair(code,name);
						this.types.add(pair);
					}
				}
			}
		}
		return this.types;
	}
}
