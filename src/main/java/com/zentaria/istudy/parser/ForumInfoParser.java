/*
 * Turns each element of the "SelectForumInfo" array in a JSON reply into a DiscussItem2 holding
 * nine string fields. The list is created once per instance and parse appends to it. A null or
 * empty source returns the list unchanged.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.DiscussItem2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:ForumInfoParser
 */
public final class ForumInfoParser {
	
	private String source;
	private ArrayList results = new ArrayList();
	
	public ForumInfoParser(String source){
		this.source = source;
	}

	public final ArrayList parse(String source)throws JSONException {

		JSONArray jsonArr;
		if(source!=null&&!source.equals("")){
			jsonArr = (new JSONObject(source)).getJSONArray("SelectForumInfo");
			JSONObject jsObj;
			String forumId, forumInfo, area, creator,  creatorName,empno, createDate , countPraise, countTop;
			if(jsonArr.length()!=0){
				for(int i=0,jlen = jsonArr.length();i<jlen;i++){
					jsObj = jsonArr.getJSONObject(i);
					forumId = jsObj.getString("FORUMCODE");
					forumInfo = jsObj.getString("FORUMINFO");
					area = jsObj.getString("REPORTAREA");
					creatorName = jsObj.getString("CREATOR");
					creator = jsObj.getString("EMPNAME");
					createDate = jsObj.getString("CREATEDATE");
					empno = jsObj.getString("EMPPHOTO");
					countPraise = jsObj.getString("ASSESSNUM");
					countTop = jsObj.getString("TOPNUM");
					// The constructor receives values in the key order FORUMCODE, FORUMINFO,
					// REPORTAREA, CREATOR, EMPNAME, EMPPHOTO, CREATEDATE, ASSESSNUM, TOPNUM,
					// whatever the local variable names suggest, so go by the keys when changing
					// it.
					DiscussItem2 di= new DiscussItem2(forumId,forumInfo,area,creatorName,creator,empno,createDate,countPraise,countTop);
					results.add(di);
				}
			}
		}
		return results;
}
}
