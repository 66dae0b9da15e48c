/*
 * Maps each element of the "SelectPartByBookID" array in a JSON reply to a BookPart built from
 * four string fields, returning a list created fresh on each parse call.
 */
package com.zentaria.istudy.parser;

import android.text.TextUtils;

import com.zentaria.istudy.model.BookPart;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:BookPartParser
 */
public final class BookPartParser {
	String label = "";

	ArrayList results;

	public final ArrayList parse(String source) throws JSONException {
		results  = new ArrayList();
		JSONArray jsonArr;
		// Null or empty input yields an empty list, while a missing array or field raises
		// JSONException.
		if (!TextUtils.isEmpty(source)) {
			jsonArr = (new JSONObject(source)).getJSONArray("SelectPartByBookID");
			JSONObject jsObj;
			String cid, filename,chapter, filepath;
				for (int i = 0; i < jsonArr.length(); i++) {
					jsObj = jsonArr.getJSONObject(i);
					cid = jsObj.getString("CID");
					filename = jsObj.getString("FILE_NAME");
					chapter = jsObj.getString("CHAPTER");
					filepath = jsObj.getString("FILE_PATH");
					BookPart bp = new BookPart(cid,filename,chapter,filepath);
					results.add(bp);
				}
			}
		return results;
	}
}
