/*
 * Builds a FriendItem for each element of the "FriendsList" array in a JSON reply, from six string
 * fields. The list is created in the constructor and only appended to, so calling parse again on
 * the same instance returns old and new friends together.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.FriendItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:FriendsListParser
 */
public final class FriendsListParser {
	
	private String source;
	private ArrayList results;
	
	public FriendsListParser(String source){
		this.source = source;
		results  = new ArrayList();
	}
	
	public final ArrayList parse(String source)throws JSONException {

		JSONArray jsonArr;
		// Null or empty input skips parsing entirely.
		if(source!=null&&!source.equals("")){
			//返回JSONObject对应的json串，从JSONObject里面获取FriendsList对应的JSONArray
			jsonArr = (new JSONObject(source)).getJSONArray("FriendsList");
			JSONObject jsObj;
			String ep,name,pinyin,count,no,agree; 
			if(jsonArr.length()!=0){
				for(int i=0, jlen=jsonArr.length();i<jlen;i++){
					jsObj = jsonArr.getJSONObject(i);
					ep = jsObj.getString("EMPPHOTO");
					name = jsObj.getString("EMPNAME");
					pinyin = jsObj.getString("PINYIN");
					count = jsObj.getString("TOTALCOUNT");
					no = jsObj.getString("EMPNO");
					agree = jsObj.getString("IFAGREE");
					// Arguments follow the order in which the six keys are read.
					FriendItem fi = new FriendItem(ep, name, pinyin,count, no,agree);
					results.add(fi);
				}
			}
		}
		return results;
}
}
