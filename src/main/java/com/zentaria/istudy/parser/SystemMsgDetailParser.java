/*
 * Converts the "SelectSystemMsgDetail" array into MessageItem2 objects built from each element's
 * "DATAVALUE" title, content and creation date.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.MessageItem2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SystemMsgDetailParser {

	private String json;
	/**
	 * Created once and appended to on each call.
	 */
	ArrayList items;
	
	public SystemMsgDetailParser(String json) {
		this.json = json;
		items = new ArrayList<>();
	}

	public final ArrayList parse(String result) throws JSONException {
		// result must be non-null, since equals is called on it before any other check; "" returns
		// the list unchanged.
		if (!result.equals("") && result != "") {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("SelectSystemMsgDetail");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject oj = jsonArray.getJSONObject(i);
				String title = oj.getString("DATAVALUE");
				String content = oj.getString("CONTENT");
				String createDate = oj.getString("CREATEDATE");

				MessageItem2 item = new MessageItem2(title, content, createDate);
				items.add(item);
			}
		}
		return items;
	}
}
