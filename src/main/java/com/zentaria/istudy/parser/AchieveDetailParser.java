/*
 * Turns the "SelectAchieveDetail" array of a JSON response into ListItemInfo objects, one per
 * element, each built from six string fields read from that element.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.ListItemInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AchieveDetailParser {

	private String json;
	/**
	 * Created once per instance and returned by every parse call, so repeated calls on one parser
	 * append to and return the same list.
	 */
	private ArrayList items ;
	
	public AchieveDetailParser(String json) {
		this.json = json;
		items = new ArrayList<>();
	}

	public final ArrayList parse(String result) throws JSONException {
		// A null or empty response skips parsing and returns the list unchanged; any other text
		// must be a JSON object holding the array key, or a JSONException is thrown.
		if ( result != null && !result.equals("") ){
			
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("SelectAchieveDetail");

			if (jsonArray.length() == 0)
				return items;

			for (int i = 0; i < jsonArray.length(); i++) {

				// Unlike getJSONObject, this cast throws ClassCastException rather than
				// JSONException when an element is not an object.
				JSONObject oj = (JSONObject) jsonArray.get(i);
				String id = oj.getString("ID");
				String typeName = oj.getString("TYPENAME");
				String achieveName = oj.getString("ACHIEVENAME");
				String score = oj.getString("SCORE");
				String upNeed = oj.getString("UPNEED");
				String credit = oj.getString("CREDIT");

				ListItemInfo item = new ListItemInfo(id, typeName, achieveName,
						score, upNeed, credit);
				items.add(item);
			}
		}
		return items;
	}
}
