/*
 * Converts the "PresidentWords" JSON array into PresidentWord objects holding each element's URL,
 * title and "TOTALCOUNT" read count.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.PresidentWord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PresidentWordsParser {

	private  ArrayList items ;
	private String json ;
	
	public PresidentWordsParser(String js){
		json = js ;
		items = new ArrayList<>();
	}
	
	public final ArrayList parse(String result) throws JSONException {
		
		// Null or empty input returns the list unchanged; repeated calls append to the same list.
		if ( result != null && !result.equals("")){
			
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("PresidentWords");
			
			if (jsonArray.length() == 0)
				return items;
			
			for (int i = 0; i < jsonArray.length(); i++) {
				
				JSONObject oj = jsonArray.getJSONObject(i);
				String title = oj.getString("TITLE");
				String url = oj.getString("URL");
				String readCount = oj.getString("TOTALCOUNT");
				
				// The URL comes first in the constructor although the title is read first.
				PresidentWord item = new PresidentWord(url, title, readCount);
				items.add(item);
			}
		}
		return items;
	}
}
