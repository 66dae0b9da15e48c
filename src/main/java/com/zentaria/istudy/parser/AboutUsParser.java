/*
 * Reads the AboutUs array of a JSON reply into AboutUs objects that hold title, content and phone.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.AboutUs;

public final class AboutUsParser{
	private ArrayList aboutUsList;
	private String source= "";
	public AboutUsParser(String source){
		this.source=source;
		aboutUsList=new ArrayList();
	}
	/**
	 * The list is made once, in the constructor, so each call appends to it and returns the same
	 * list. Null or empty text adds nothing, and an empty AboutUs array throws JSONException.
	 */
	public ArrayList  parseAboutUs(String jsontext) throws JSONException{
		if ( jsontext != null && !jsontext.equals("") ) {
			// only the first entry is used
			JSONObject info = new JSONObject(jsontext).getJSONArray("AboutUs").getJSONObject(0);
			String title = info.getString("TITLE");
			String content = info.getString("CONTENT");
			String phone = info.getString("PHONE");
			AboutUs aboutUs = new AboutUs(title,content,phone);
			aboutUsList.add(aboutUs);
		}
	return aboutUsList;
	}
	

}
