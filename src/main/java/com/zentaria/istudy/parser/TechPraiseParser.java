/*
 * Parses the reply to a praise action into IdNamePair entries holding COUNTPRAISE and FLAG. The
 * action fixed at construction decides which array is read, "GiveTechPraise" for 118 and
 * "DelTechPraise" for 119, and both branches extract the same two fields. Entries accumulate in
 * one list for the instance.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.IdNamePair;

public final class TechPraiseParser {

	private String input;
	private ArrayList praises;
	private int action;

	public TechPraiseParser(String json, int action)
	{
		this.input = json;
		this.praises = new ArrayList();
		this.action = action;
	}
	
	public final ArrayList parse(String json) throws JSONException
	{
		if ((null!=json)&&(!json.equals("")))
		{
			// 118: give praise, 119: delete praise
			if(action == 118)
			{
				JSONObject object = new JSONObject(json);
				JSONArray  jsonArray  = object.getJSONArray("GiveTechPraise");
				if(jsonArray.length() !=0)
				{
					for(int index=0;index<jsonArray.length();index++)
					{
						JSONObject commen = jsonArray.getJSONObject(index);
						String count = commen.getString("COUNTPRAISE");
					    String flag = commen.getString("FLAG");
					    IdNamePair pair = new IdNamePair(count, flag);
					    this.praises.add(pair);
					}
				}
			}else
			if(action == 119)
			{
				JSONObject object = new JSONObject(json);
				JSONArray  jsonArray =object.getJSONArray("DelTechPraise");
				if (jsonArray.length() !=0)
				{

					for(int index =0;index <jsonArray.length();index++)
					{
						JSONObject commen = jsonArray.getJSONObject(index);
						String code = commen.getString("COUNTPRAISE");
						String flag = commen.getString("FLAG");
						IdNamePair pair = new 	IdNamePair(code, flag);					
						this.praises.add(pair);
					}
				}
			}
			
		}
		// With any action other than 118 or 119 nothing is parsed and the list comes back as it
		// was, empty on a fresh instance.
		return praises;
	}
}
