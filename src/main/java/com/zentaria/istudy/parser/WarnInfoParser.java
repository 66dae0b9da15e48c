/*
 * Walks the "WarnInfo" array of a JSON response, reading nine string fields from each element, and
 * returns the list the parser created at construction.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WarnInfoParser {

	private ArrayList items;
	private String json;

	public WarnInfoParser(String json) {
		this.json = json;
		items = new ArrayList<>();
	}

	public final ArrayList parse(String result) throws JSONException {
		// Null or "" skips all reading; otherwise a missing "WarnInfo" key throws JSONException.
		if (result != null && !result.equals("")) {

			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("WarnInfo");

			if (jsonArray.length() == 0) {
				return items;
			} else {
				for (int i = 0; i < jsonArray.length(); i++) {

					// The values are read but never added to the list.
					JSONObject oj = jsonArray.getJSONObject(i);
					// Each element must carry all nine keys, since getString throws JSONException
					// on an absent one and ends the call.
					String id = oj.getString("ID");
					String classname = oj.getString("CLASSNAME");
					String teacher = oj.getString("CLASSTEACHER");
					String address = oj.getString("CLASSADDRESS");
					String room = oj.getString("CLASSROOM");
					String startDate = oj.getString("CLASSTIME1");
					String endDate = oj.getString("CLASSTIME2");
					String state1 = oj.getString("FLAG");
					String state2 = oj.getString("FLAG2");

				}
			}
		}
		return items;
	}

}
