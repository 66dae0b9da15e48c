/*
 * Reads the "ReadMsg" array of a JSON response into MessageItem objects in two forms: parse keeps
 * six fields per message, while parseBrief keeps four, dropping "ACTIVOREMP" and "RECEIVEEMP".
 * Both methods append to one list owned by the instance, so mixing calls mixes full and brief
 * items in the result.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.MessageItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReadMsgParser {

	private String json;
	/**
	 * Shared by parse and parseBrief and never cleared.
	 */
	private ArrayList items;

	public ReadMsgParser(String json) {
		this.json = json;
		items = new ArrayList<>();
	}

	public final ArrayList parse(String result) throws JSONException {
		// Null or "" returns the list as it stands.
		if (result != null && !result.equals("")) {

			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("ReadMsg");

			if (jsonArray.length() == 0) {
				return items;
			}

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject oj = jsonArray.getJSONObject(i);
				String activorEmp = oj.getString("ACTIVOREMP");
				String activor = oj.getString("ACTIVOR");
				String receiveEmp = oj.getString("RECEIVEEMP");
				String receive = oj.getString("RECEIVE");
				String info = oj.getString("INFO");
				String createDate = oj.getString("CREATEDATE");

				MessageItem item = new MessageItem(activorEmp, activor,
						receiveEmp, receive, info, createDate);
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * Uses the four-argument MessageItem constructor; the two "EMP" keys are not read, so a
	 * response lacking them still parses here but throws JSONException in parse.
	 */
	public final ArrayList parseBrief(String result) throws JSONException {
		if (result != null && !result.equals("")) {

			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("ReadMsg");

			if (jsonArray.length() == 0) {
				return items;
			}

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject oj = jsonArray.getJSONObject(i);
				String activor = oj.getString("ACTIVOR");
				String receive = oj.getString("RECEIVE");
				String info = oj.getString("INFO");
				String createDate = oj.getString("CREATEDATE");

				MessageItem item = new MessageItem(activor, receive, info,
						createDate);
				items.add(item);
			}
		}
		return items;
	}
}
