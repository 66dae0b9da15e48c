/*
 * Reads COUNTTOP/FLAG pairs into NamePair objects from one of two arrays in a JSON reply. The type
 * given to the constructor picks the array. The list is created once and parse appends to it.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.NamePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:TopStatusParser
 */
public final class TopStatusParser {
	
	private String source;
	private int type;
	private ArrayList results;
	
	public TopStatusParser(String source, int type){
		this.source = source;
		results = new ArrayList();
		this.type = type;
	}

	public final ArrayList parse(String source)throws JSONException {

		JSONArray jsonArr;
		JSONObject jsObj;
		String mine,flag;
		if(source!=null&&!source.equals("")){
			// Type 46 reads "SelectTop" and 47 reads "CancelTop". Any other type returns the list
			// without reading the source.
			if(type==46){
				jsonArr = (new JSONObject(source)).getJSONArray("SelectTop");
				if(jsonArr.length() != 0){
					for(int i=0, jlen=jsonArr.length(); i<jlen; i++){
						jsObj = jsonArr.getJSONObject(i);
						mine = jsObj.getString("COUNTTOP");
						flag = jsObj.getString("FLAG");
						// Both branches build the same pair, with COUNTTOP first and FLAG second.
						NamePair np = new 	NamePair(mine, flag);
						results.add(np);
					}
				}
			}else if(type==47){
				jsonArr = (new JSONObject(source)).getJSONArray("CancelTop");
				if(jsonArr.length() != 0){
					for(int i=0, jlen=jsonArr.length(); i<jlen; i++){
						jsObj = jsonArr.getJSONObject(i);
						mine = jsObj.getString("COUNTTOP");
						flag = jsObj.getString("FLAG");
						NamePair np = new 	NamePair(mine, flag);
						results.add(np);
					}
				}
			}

		}
		return results;
}
}
