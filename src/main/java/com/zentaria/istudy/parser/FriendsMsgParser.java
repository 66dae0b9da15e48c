/*
 * Converts the "FriendsMsg" array of a JSON response into FriendMsg objects with eight string
 * fields each, collecting them in a list the parser holds for its lifetime.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.FriendMsg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FriendsMsgParser {

	private String json = "";
	/**
	 * Initialized at declaration, so it exists before the constructor runs; parse appends to it on
	 * every call and never clears it.
	 */
	private ArrayList friends = new ArrayList<>();
	
	public  FriendsMsgParser(String json){
		this.json = json;
	}
	
	/**
	 * The parameter shadows the json field, so this method reads only its argument; null or ""
	 * returns the list unchanged.
	 */
	public final ArrayList parse(String json) throws JSONException {
		if ( json != null && !json.equals("") ){
			
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("FriendsMsg");
			if (jsonArray.length() == 0) return friends;
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject oj = jsonArray.getJSONObject(i);
				String empPhoto = oj.getString("EMPPHOTO");
				String empName = oj.getString("EMPNAME");
				String createDate = oj.getString("CREATEDATE");
				String num = oj.getString("NUM");
				String info = oj.getString("INFO");
				String type = oj.getString("TYPE");
				String empNo = oj.getString("EMPNO");
				String id = oj.getString("ID");
				
				FriendMsg friendMsg = new FriendMsg(empPhoto, empName,
						createDate, num, info, type, empNo, id);
				
				friends.add(friendMsg);
			}
		}
		return friends;
	}
}
