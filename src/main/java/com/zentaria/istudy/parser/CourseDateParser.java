/*
 * Converts the "CourseInfo" array of a JSON reply into SimplePair entries of a class date and a
 * FLAG value. The list lives with the instance, so repeated parse calls add to it.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.SimplePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:CourseDateParser
 */
public final class CourseDateParser {
	
	private String source;
	private ArrayList results = new ArrayList();
	
	public CourseDateParser(String source){
		this.source = source;
	}

	public final ArrayList parse(String time)throws JSONException {
		JSONArray jsonArr;
		
		if(time!=null&&!time.equals("")){
			jsonArr = (new JSONObject(time)).getJSONArray("CourseInfo");
			JSONObject jsObj;
			String testdate, testflag;
			if(jsonArr.length() != 0){
				for(int i=0, jlen = jsonArr.length(); i < jlen; i++){
					// Reset for each element so an empty CLASSDATE gives an empty date, not the
					// previous row's.
					testdate = "";
					jsObj = jsonArr.getJSONObject(i);
					String ctd = jsObj.getString("CLASSDATE");
					if(!ctd.equals("") && ctd != null ){
						// The round trip through int drops leading zeros: "0305" becomes "305".
						// Non-numeric text throws NumberFormatException.
						testdate = String.valueOf(Integer.parseInt(ctd));
					}
					testflag = jsObj.getString("FLAG");
					SimplePair date = new SimplePair(testdate, testflag);
					results.add(date);
				}
			}
		}
		return results;
}
}
