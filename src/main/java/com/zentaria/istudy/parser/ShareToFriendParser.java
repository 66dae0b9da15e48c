/*
 * Extracts the "SHARECONTENT" string of the first "ShareToFriend" element and wraps it in a
 * TextHolder added to the parser's list.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.TextHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareToFriendParser {

	private String json;
	private ArrayList items;
	
	public ShareToFriendParser(String js){
		json = js;
		items = new ArrayList<>();
	}
	
	public final ArrayList parse(String result) throws JSONException{
		// Each call with non-empty input appends one more item to the same list.
		if ( result != null && !result.equals("") ){
			
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("ShareToFriend");
			// Only index 0 is read; an empty array throws JSONException, and extra elements are
			// ignored.
			JSONObject oj1 = jsonArray.getJSONObject(0);
			String shareContent = oj1.getString("SHARECONTENT");
			
			TextHolder item = new TextHolder(shareContent);
			items.add(item);
		}
		return items;
	}
}
