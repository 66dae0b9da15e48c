/*
 * Parses one of three exam list arrays from a JSON response into ExamItem objects, choosing the
 * array key from the type string given at construction.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.ExamItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExamListParser {

	private ArrayList items ;
	private String json ;
	/**
	 * Selects the array key in parse: "id" reads "SelectExamTypeList", "key" reads
	 * "SelectExamKeyList", and any other non-null value reads "SelectOtherExamList"; null makes
	 * parse throw NullPointerException once the input is non-empty.
	 */
	private String listType ;
	
	public ExamListParser(String json ,String type ){
		items = new ArrayList<>();
		this.json = json ;
		this.listType = type ;
	}

	public final ArrayList parse(String result) throws JSONException {

		if ( result != null && !result.equals("")){
			JSONArray jsonArray ;
			// For example, a parser built with type "key" ignores a "SelectExamTypeList" entry in
			// the same response and throws JSONException if "SelectExamKeyList" is missing.
			if( listType.equals("id")){
				JSONObject jsonObject = new JSONObject(result);
				jsonArray= jsonObject.getJSONArray("SelectExamTypeList");
			} else if( listType.equals("key")){
				JSONObject jsonObject = new JSONObject(result);
				jsonArray= jsonObject.getJSONArray("SelectExamKeyList");
			} else {
				JSONObject jsonObject = new JSONObject(result);
				jsonArray= jsonObject.getJSONArray("SelectOtherExamList");
			}
			
			if (jsonArray.length() == 0)
				return items;

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject oj = jsonArray.getJSONObject(i);
				String id = oj.getString("EXAMTITLEID");
				String name = oj.getString("TITLE");
				String remark = oj.getString("REMARK");
				String startDate = oj.getString("STARTDATE");
				String endDate = oj.getString("ENDDATE");
				// The "STANDARD" value is passed as the item's score.
				String score = oj.getString("STANDARD");
				String credit = oj.getString("CREDIT");
				String picture = oj.getString("PICTURE");
				String need = oj.getString("IFNEED");
				
				ExamItem item = new ExamItem(id, name, remark, startDate, endDate, score, credit, picture, need);
				items.add(item);
			}
		}
		return items;
	}
}
