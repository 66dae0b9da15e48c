/*
 * Extracts one diary entry from the "SelectDariyDetail" array of a JSON reply and turns its
 * creation date into a month-with-suffix/day label. Only the first array element is read; any
 * others are ignored. The list is made with the instance, so each parse call appends one more
 * entry.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.DiaryDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:DiaryDetailParser
 */
public final class DiaryDetailParser {
	
	String source;
	ArrayList results;
	
	public DiaryDetailParser(String source){
		this.source = source;
		results  = new ArrayList();
	}
	
	public final ArrayList parse(String source)throws JSONException {

		JSONArray jsonArr;
		if(source!=null&&!source.equals("")){
			//返回JSONObject对应的json串，从JSONObject里面获取SelectDariyDetail对应的JSONArray
			jsonArr = (new JSONObject(source)).getJSONArray("SelectDariyDetail");
			JSONObject jsObj;
			String id,title,content,picture,month,day,createDate;
			String [] temp;
			if(jsonArr.length()!=0){
					jsObj = jsonArr.getJSONObject(0);
					id = jsObj.getString("ID");
					title = jsObj.getString("TITLE");
					content = jsObj.getString("CONTENT");
					picture = jsObj.getString("PICTURE");
					createDate = jsObj.getString("CREATEDATE");
					// CREATEDATE is expected as month/day. With no "/" the temp[1] access throws
					// ArrayIndexOutOfBoundsException.
					temp = createDate.split("/");
					day = temp[1];
					// A month part outside "01".."12", such as "3" without its leading zero,
					// leaves month empty and the label starts with "/".
					month = "";
					if(temp[0].equals("01")){
						month = "1月";
					}else if(temp[0].equals("02")){
						month = "2月";
					}else if(temp[0].equals("03")){
						month = "3月";
					}else if(temp[0].equals("04")){
						month = "4月";
					}else if(temp[0].equals("05")){
						month = "5月";
					}else if(temp[0].equals("06")){
						month = "6月";
					}else if(temp[0].equals("07")){
						month = "7月";
					}else if(temp[0].equals("08")){
						month = "8月";
					}else if(temp[0].equals("09")){
						month = "9月";
					}else if(temp[0].equals("10")){
						month = "10月";
					}else if(temp[0].equals("11")){
						month = "11月";
					}else if(temp[0].equals("12")){
						month = "12月";
					}
					// Example: CREATEDATE "03/15" splits into "03" and "15", giving the label
					// "3月/15".
					DiaryDetail di = new DiaryDetail(id,title,content,picture,month+"/"+day);
					results.add(di);
				}
			}
			return results;
	}
}
