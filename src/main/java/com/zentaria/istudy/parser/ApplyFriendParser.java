/*
 * Turns a JSON reply holding an "ApplyFriend" array into FriendApplication objects, one per array
 * element, each built from five string fields. The constructor creates the result list once and
 * parse only appends to it, so a second parse on the same instance also returns the earlier
 * entries.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.FriendApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:ApplyFriendParser
 */
public final class ApplyFriendParser {
	
	private String source;
	private ArrayList results;
	
	public ApplyFriendParser(String source){
		this.source = source;
		results  = new ArrayList();
	}
	
	public final ArrayList parse(String source)throws JSONException {

		JSONArray jsonArr;
		// A null or empty source skips parsing and returns the list as it stands.
		if(source!=null&&!source.equals("")){
			//返回JSONObject对应的json串，从JSONObject里面获取ApplyFriend对应的JSONArray
			jsonArr = (new JSONObject(source)).getJSONArray("ApplyFriend");
			JSONObject jsObj;
			String ep,name,agree,no,pinyin;
			if(jsonArr.length()!=0){
				for(int i=0, jlen=jsonArr.length();i<jlen;i++){
					jsObj = jsonArr.getJSONObject(i);
					ep = jsObj.getString("EMPPHOTO");
					name = jsObj.getString("EMPNAME");
					agree = jsObj.getString("ISAGREE");
					no = jsObj.getString("EMPNO");
					pinyin = jsObj.getString("INFO");
					FriendApplication fa = new FriendApplication(ep, name,agree,no,pinyin);
					results.add(fa);
				}
			}
		}
		return results;
}
}
