/*
 * Reads the "CourseInfo" array from a JSON reply and builds one CourseItem3 per element from eight
 * string fields. parse only appends to the list made with the instance, so results from earlier
 * calls remain. A null or empty source returns the list untouched.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.CourseItem3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:CourseInfoParser2
 */
public final class CourseInfoParser2 {

	private String			source;
	private ArrayList	results	=	new ArrayList();

	public CourseInfoParser2(String source) {
		this.source = source;
	}

	public final ArrayList parse(String source) throws JSONException {

		JSONArray jsonArr;
		if (source != null && !source.equals("")) {
			jsonArr = (new JSONObject(source)).getJSONArray("CourseInfo");
			JSONObject jsObj;
			String code, name, item, fileName, question, picture, duration, typeName;
			if (jsonArr.length() != 0) {
				for (int i = 0,jlen = jsonArr.length(); i < jlen; i++) {
					jsObj = jsonArr.getJSONObject(i);
					item = jsObj.getString("CTYPE");
					name = jsObj.getString("CLASSNAME");
					code = jsObj.getString("ID");
					fileName = jsObj.getString("FILENAME");
					question = jsObj.getString("IFQUERSTION");
					picture = jsObj.getString("PICTURE");
					duration = jsObj.getString("VIDEO_DURATION");
					typeName = jsObj.getString("TYPE_NAME");
					// Argument order is ID, CLASSNAME, CTYPE, FILENAME, IFQUERSTION, PICTURE,
					// VIDEO_DURATION, TYPE_NAME; keep it in step with the CourseItem3 constructor
					// when adding fields.
					CourseItem3 course = new CourseItem3(code, name, item,
							fileName, question, picture, duration,typeName);
					results.add(course);
				}
			}
		}
		return results;
	}
}
