/*
 * Reads the "CompletedCourseInfo" array from a JSON reply and turns each element into a
 * CompletedCourse built from eight string fields. The list is created with the instance and parse
 * appends to it, so repeated calls on one parser keep earlier items.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.CompletedCourse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:CompletedCourseParser
 */
public final class CompletedCourseParser {

	private String source;
	private ArrayList results = new ArrayList();

	public CompletedCourseParser(String source) {
		this.source = source;
	}

	public final ArrayList parse(String source) throws JSONException {

		JSONArray jsonArr;
		// A null or empty source returns the list unchanged.
		if (source != null && !source.equals("")) {
			jsonArr = (new JSONObject(source)).getJSONArray("CompletedCourseInfo");
			JSONObject jsObj;
			String id,name,ctype,type,filename,picture,duration,typeName;
			if (jsonArr.length() != 0) {
				for (int i = 0, jlen = jsonArr.length(); i < jlen; i++) {
					jsObj = jsonArr.getJSONObject(i);
					ctype = jsObj.getString("CTYPE");
					name = jsObj.getString("CLASSNAME");
					id = jsObj.getString("ID");
					type = jsObj.getString("TYPE");
					filename  = jsObj.getString("FILENAME");
					picture = jsObj.getString("PICTURE");
					duration = jsObj.getString("VIDEO_DURATION");
					typeName = jsObj.getString("TYPE_NAME");
					// Arguments go in the order ID, CLASSNAME, TYPE, CTYPE, which differs from the
					// order the fields are read.
					CompletedCourse course = new CompletedCourse(id, name,type, ctype, filename, picture, duration, typeName);
					results.add(course);
				}
			}
		}
		return results;
	}
}
