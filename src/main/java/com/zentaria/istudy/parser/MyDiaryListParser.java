/*
 * Turns the "MyDiaryList" array of a JSON reply into DiaryItem rows, each with a day, a Chinese
 * month name and one picture. The month comes from the part of CREATEDATE before the first "/" and
 * the day from the part after it. The list is made with the instance and parse appends to it.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.DiaryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:MyDiaryListParser
 */
public final class MyDiaryListParser {
	
	private String source;
	private ArrayList results = new ArrayList();
	
	public MyDiaryListParser(String source){
		this.source = source;
	}
	
	public final ArrayList parse(String source)throws JSONException {

		JSONArray jsonArr;
		if(source!=null&&!source.equals("")){
			//返回JSONObject对应的json串，从JSONObject里面获取MyDiaryList对应的JSONArray
			jsonArr = (new JSONObject(source)).getJSONArray("MyDiaryList");
			JSONObject jsObj;
			String id,title,picture,month,createDate,day;
			String [] temp,imgs;
			if(jsonArr.length()!=0){
				for(int i=0, jlen=jsonArr.length();i<jlen;i++){
					jsObj = jsonArr.getJSONObject(i);
					id = jsObj.getString("ID");
					createDate = jsObj.getString("CREATEDATE");
					// With no "/" in CREATEDATE, the temp[1] access throws
					// ArrayIndexOutOfBoundsException.
					temp = createDate.split("/");
					day = temp[1];
					// Months outside "01".."12" leave this empty; "03" gives "三月".
					month = "";
					if(temp[0].equals("01")){
						month = "一月";
					}else if(temp[0].equals("02")){
						month = "二月";
					}else if(temp[0].equals("03")){
						month = "三月";
					}else if(temp[0].equals("04")){
						month = "四月";
					}else if(temp[0].equals("05")){
						month = "五月";
					}else if(temp[0].equals("06")){
						month = "六月";
					}else if(temp[0].equals("07")){
						month = "七月";
					}else if(temp[0].equals("08")){
						month = "八月";
					}else if(temp[0].equals("09")){
						month = "九月";
					}else if(temp[0].equals("10")){
						month = "十月";
					}else if(temp[0].equals("11")){
						month = "十一月";
					}else if(temp[0].equals("12")){
						month = "十二月";
					}
					title = jsObj.getString("TITLE");
					picture = jsObj.getString("PICTURE");
					// 只取逗号分隔的第一张图片
					if(picture.equals("") ||picture == null){
						picture = "";
					}else{
						// Example: "a.jpg,b.jpg" keeps "a.jpg", and a value without commas stays
						// whole.
						imgs = picture.split(",");
						picture = imgs[0];
					}
					// Arguments go as id, title, day, picture, month.
					DiaryItem di = new DiaryItem(id,title,day,picture,month);
					results.add(di);
				}
			}
		}
		return results;
}
}
