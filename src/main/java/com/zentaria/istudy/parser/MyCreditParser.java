/*
 * Turns each element of the "MyCredit" array into a CreditRecord built from seven string fields,
 * in the order they are read, and appends it to the parser's list.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.CreditRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MyCreditParser {

	private String json = "";
	/**
	 * Shared across calls: a second parse on the same instance returns both calls' records.
	 */
	private ArrayList items;

	public MyCreditParser(String json) {
		this.json = json;
		items = new ArrayList<>();
	}

	public final ArrayList parse(String result) throws JSONException {
		// Null or empty input returns the list as is.
		if (result != null && !result.equals("")) {

			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("MyCredit");
			if (jsonArray.length() == 0)
				return items;

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject oj = jsonArray.getJSONObject(i);
				// Any absent key throws JSONException and stops the loop, but records already
				// added stay in the list.
				String credits = oj.getString("CREDITS");
				String getSource = oj.getString("GETSOURCE");
				String createDate = oj.getString("CREATEDATE");
				String getTypeName = oj.getString("GETTYPENAME");
				String credit = oj.getString("CREDIT");
				String getType = oj.getString("GETTYPE");
				String techCredit = oj.getString("TECHCREDIT");

				CreditRecord item = new CreditRecord(credits, getSource,
						createDate, getTypeName, credit, getType, techCredit);
				items.add(item);
			}
		}
		return items;
	}

}
