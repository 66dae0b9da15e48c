/*
 * Builds Question2 options from the "MyErrorDetail" array of a JSON reply, one per element, each
 * prefixed with a letter by its position. The mode given to the constructor decides where the
 * count comes from. The list is created with the instance and parse appends to it.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.CheckMistasksMain;
import com.zentaria.istudy.model.Question2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:MyErrorParser
 */
public final class MyErrorParser {
	
	private String identifier;
	private String mode;
	private ArrayList results = new ArrayList();
	
	public MyErrorParser(String identifier,String mode){
		this.mode = mode;
		this.identifier = identifier;
	}
	
	public final ArrayList parse(String source)throws JSONException {

		JSONArray jsonArr;
		if(source!=null&&!source.equals("")){
			//返回JSONObject对应的json串，从JSONObject里面获取MyErrorDetail对应的JSONArray
			jsonArr = (new JSONObject(source)).getJSONArray("MyErrorDetail");
			// Row index i picks the prefix, so the first row gets "A." and the second "B.". A 27th
			// row runs past this 26-entry table and throws ArrayIndexOutOfBoundsException.
			String label[] = {"A.","B.","C.","D.","E.","F.","G.","H.","I.","J.","K.","L.","M.","N.","O.","P.","Q.","R.","S.","T.","U.","V.","W.","X.","Y.","Z."};
			JSONObject jsObj;
			String id, subject,subType, opInfo, ifAnswer , countNum;
			if(jsonArr.length()!=0){
				for(int i=0, jlen = jsonArr.length(); i < jlen; i++){
					jsObj = jsonArr.getJSONObject(i);
					id = jsObj.getString("ID");
					subject = jsObj.getString("SUBJECT");
					subType = jsObj.getString("SUBTYPE");
					opInfo = label[i]+jsObj.getString("OPINFO");
					ifAnswer = jsObj.getString("IFANSWER");
					// An empty mode reads COUNTNUM from each row. Any other mode uses the static
					// totalCount of CheckMistasksMain for every row.
					if(mode.equals("")){
						countNum =  jsObj.getString("COUNTNUM");
					}else{
						countNum = String.valueOf(CheckMistasksMain.totalCount);
					}
					Question2 q = new Question2(id, subject,subType, opInfo, ifAnswer, countNum);
					results.add(q);
				}
			}
		}
		return results;
}
}
