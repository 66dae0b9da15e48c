/*
 * Converts the "KnowledgeRace" array of a JSON reply into QuestionInfo objects, choosing for each
 * element between a four-option and a two-option form by its SUB_TYPE. The list belongs to the
 * instance and parse appends to it.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.QuestionInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:KnowledgeRaceParser
 */
public final class KnowledgeRaceParser {
	
	private String source;
	private ArrayList results = new ArrayList();
	
	public KnowledgeRaceParser(String source){
		this.source = source;
	}

public final ArrayList parse(String source)throws JSONException {

		
		JSONArray jsonArr;
		if(source!=null&&!source.equals("")){
			//返回JSONObject对应的json串，从JSONObject里面获取KnowledgeRace对应的JSONArray
			jsonArr = (new JSONObject(source)).getJSONArray("KnowledgeRace");
			JSONObject jsObj;
			String id,subject,type,answer,option1,option2,option3,option4;
			if(jsonArr.length()!=0){
				for(int i=0; i < jsonArr.length(); i++){
					jsObj = jsonArr.getJSONObject(i);
					id = jsObj.getString("RACEID");
					subject = jsObj.getString("SUBJECT");
					type = jsObj.getString("SUB_TYPE");
					answer = jsObj.getString("ANSWER");
					// SUB_TYPE must be an integer string. "1" builds a question with options A to
					// D, any other number reads only A and B, and non-numeric text throws
					// NumberFormatException.
					if(Integer.parseInt(type)==1){
						option1 = jsObj.getString("OPTIONA");
						option2 = jsObj.getString("OPTIONB");
						option3 = jsObj.getString("OPTIONC");
						option4 = jsObj.getString("OPTIOND");
						 QuestionInfo question = new  QuestionInfo(id, subject, type, option1, option2, option3, option4, answer);
						 results.add(question);
					}else{
						// OPTIONC and OPTIOND are not read in this branch, so such elements may
						// leave them out.
						option1 = jsObj.getString("OPTIONA");
						option2 = jsObj.getString("OPTIONB");
						 QuestionInfo question = new  QuestionInfo(id, subject, type, option1, option2, answer);
						 results.add(question);
					}
					
				}
			}
		}
		return results;
}
}
