/*
 * Reads the "CourseInfoById" array of a JSON response into CommentItem objects, one per element,
 * and appends them to a list kept by the parser.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.CommentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CourseInfoParser {

	private String json;
	private ArrayList items;
	
	public CourseInfoParser(String json){
		this.json = json;
		items = new ArrayList<>();
	}
	
	public  final ArrayList parse(String result) throws JSONException{
		// Null or empty text returns the list untouched; repeated calls on one instance add to the
		// same list.
		if ( result != null && !result.equals("")){

			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("CourseInfoById");
			
			if (jsonArray.length() == 0)
				return items;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject oj = jsonArray.getJSONObject(i);
				String className = oj.getString("CLASSNAME");
				String classTeacher = oj.getString("CLASSTEACHER");
				String classaddr = oj.getString("CLASSADDRESS");
				String classroom = oj.getString("CLASSROOM");
				String time = oj.getString("TIME");
				String flag = oj.getString("FLAG");
				String str_class = oj.getString("QUERTION");
				String str_teacher = oj.getString("ANSWER");

				// Constructor order differs from read order: address and room come before the
				// teacher, and the "QUERTION" and "ANSWER" values go last as str_class and
				// str_teacher.
				CommentItem item = new CommentItem(className, classaddr,
						classroom, classTeacher, time, flag, str_class,
						str_teacher);
				items.add(item);
			}
		}
		return items;
	}
}
