/*
 * Builds Book objects from a JSON reply, choosing which array to read and how many fields to take
 * by the label argument. parse makes a fresh list on each call, so results never carry over
 * between calls.
 */
package com.zentaria.istudy.parser;

import android.text.TextUtils;

import com.zentaria.istudy.model.Book;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:BookListParser
 */
public final class BookListParser {
	String label = "";

	ArrayList results;

	public final ArrayList parse(String source,String label) throws JSONException {
		results  = new ArrayList();
		JSONArray jsonArr;
		JSONObject json = null;
		// A null or empty source returns the new empty list without parsing.
		if (!TextUtils.isEmpty(source)) {
			json = new JSONObject(source);
			// label must not be null once source is non-empty; a label other than "online" or
			// "brief" leaves the list empty.
			if (label.equals("online")) {
				// The "online" form reads nine fields per element and uses the nine-argument Book
				// constructor.
				jsonArr = json.getJSONArray("BookList");
				JSONObject jsObj;
				String id, name,author, type,pic,path,date,audio,time;
					for (int i = 0; i < jsonArr.length(); i++) {
						jsObj = jsonArr.getJSONObject(i);
						id = jsObj.getString("ID");
						name = jsObj.getString("BOOKNAME");
						author = jsObj.getString("AUTHOR");
						type = jsObj.getString("BOOKTYPE");
						pic = jsObj.getString("BOOKPIC");
						path = jsObj.getString("BOOKPATH");
						date = jsObj.getString("CREATEDATE");
						audio = jsObj.getString("BOOKAUDIO");
						time = jsObj.getString("AUDIOLONG");
						Book  b = new Book(id,name,author,type,pic,path,date,audio,time);
						results.add(b);
					}
			} else if (label.equals("brief")) {
				// The "brief" form also reads BOOKBRIEF and PICTURENUM; the constructor takes type
				// before brief, unlike the order the fields are read.
				jsonArr = json.getJSONArray("SelectBookDetail");
				JSONObject jsObj;
				String id, name,author,brief, type,pic,path,date,audio,time,num;
					for (int i = 0; i < jsonArr.length(); i++) {
						jsObj = jsonArr.getJSONObject(i);
						id = jsObj.getString("ID");
						name = jsObj.getString("BOOKNAME");
						author = jsObj.getString("AUTHOR");
						brief = jsObj.getString("BOOKBRIEF");
						type = jsObj.getString("BOOKTYPE");
						pic = jsObj.getString("BOOKPIC");
						path = jsObj.getString("BOOKPATH");
						date = jsObj.getString("CREATEDATE");
						audio = jsObj.getString("BOOKAUDIO");
						time = jsObj.getString("AUDIOLONG");
						num = jsObj.getString("PICTURENUM");
						Book  b = new Book(id,name,author,type,brief,pic,path,date,audio,time,num);
						results.add(b);
					}
			}
		}
		return results;
	}
}
