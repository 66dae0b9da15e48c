/*
 * Converts the "ClassInfo" array of a JSON response into ClassInfo objects, reading fourteen
 * string fields per element and passing them to the constructor in the order they are read.
 * Results accumulate in one list owned by the parser instance.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.ClassInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClassInfoParser {
	
	private String json;
	/**
	 * Allocated in the constructor and never cleared, so a second parse call on the same instance
	 * returns the first call's entries followed by the new ones.
	 */
	private ArrayList items;

	public ClassInfoParser(String result) {
		this.json = result;
		items = new ArrayList<>();
	}

	public final ArrayList parse(String result) throws JSONException {
		// Null or "" returns the current list without parsing.
		if ( result != null && !result.equals("")){

			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("ClassInfo");

			if (jsonArray.length() == 0)
				return items;

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject oj = jsonArray.getJSONObject(i);
				// getString throws JSONException when a key is absent, so one incomplete element
				// aborts the call, leaving the elements before it already added.
				String className = oj.getString("CLASSNAME");
				String classMonitor = oj.getString("CLASSMONITOR");
				String classTel = oj.getString("CLASSTEL");
				String viceMonitor = oj.getString("VICEMONITOR");
				String viceTel = oj.getString("VICETEL");
				String studies = oj.getString("STUDIES");
				String studyTel = oj.getString("STUDYTEL");
				String organization = oj.getString("ORGANIZATION");
				String organTel = oj.getString("ORGANTEL");
				String chairman = oj.getString("CHAIRMAN");
				String viceChairman = oj.getString("VICECHAIRMAN");
				String minister = oj.getString("MINISTER");
				String viceMinister = oj.getString("VICEMINISTER");
				String worker = oj.getString("WORKER");

				ClassInfo classInfo = new ClassInfo(className, classMonitor,
						classTel, viceMonitor, viceTel, studies, studyTel,
						organization, organTel, chairman, viceChairman,
						minister, viceMinister, worker);

				items.add(classInfo);
			}
		}
		return items;
	}
}
