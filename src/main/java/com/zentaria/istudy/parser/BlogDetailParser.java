/*
 * Reads the "BlogDetial" array from a JSON text and builds one BlogItem per element from seventeen
 * string fields, read in the same order they are passed to the constructor.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.BlogItem;

public final class BlogDetailParser {
	String key = "";
	ArrayList blogs;
	
	public BlogDetailParser(String key) {
		this.key = key;
	}
	
	public final ArrayList parse(String json) throws JSONException{
		// A new list is made on every call, so the returned list holds only this call's items and
		// a caller keeping an earlier result still has its own list.
		blogs = new ArrayList();
		// There is no null or empty check here, so null or blank text goes straight to the
		// JSONObject constructor, which rejects it by throwing.
		JSONObject object = new JSONObject(json);
		JSONArray jsonArray = object.getJSONArray("BlogDetial");
		for(int i=0;i<jsonArray.length();i++){
			JSONObject object2 = jsonArray.getJSONObject(i);
			String EMPPHOTO = object2.getString("EMPPHOTO");
			String LECTURERID = object2.getString("LECTURERID");
			String LECTURERNAME = object2.getString("LECTURERNAME");
			String BLOGID = object2.getString("BLOGID");
			String TITLE = object2.getString("TITLE");
			String FILEPICTURE = object2.getString("FILEPICTURE");
			String FILEPATH = object2.getString("FILEPATH");
			String FILETIME = object2.getString("FILETIME");
			String CONTENT = object2.getString("CONTENT");
			String BLOGNUM = object2.getString("BLOGNUM");
			String TNUM = object2.getString("TNUM");
			String TYPE = object2.getString("TYPE");
			String CREATEDATE = object2.getString("CREATEDATE");
			String FLAG = object2.getString("FLAG");
			String LECTURERLEVEL = object2.getString("LECTURERLEVEL");
			// BLOGNUM is read a second time, so the constructor gets the same value in both its
			// tenth and sixteenth argument positions.
			String BLOGNUM2 = object2.getString("BLOGNUM");
			String PINGNUM = object2.getString("PINGNUM");
			blogs.add(new BlogItem(EMPPHOTO, LECTURERID, LECTURERNAME, BLOGID, TITLE, FILEPICTURE, FILEPATH, FILETIME, CONTENT, BLOGNUM, TNUM, TYPE, CREATEDATE, FLAG, LECTURERLEVEL, BLOGNUM2, PINGNUM));
		}
		return blogs;
	}
}
