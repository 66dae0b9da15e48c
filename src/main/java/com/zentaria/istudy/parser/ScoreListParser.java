/*
 * Holds two independent lists and two parse methods: parseCompletedScores fills one from the
 * "CompletedScoreInfo" array as CompletedScore objects, and parseTeacherScores fills the other
 * from the "TeacherScore" array as TeacherScore objects. The methods share no data and can be
 * called in any order; each appends to and returns its own list, so repeated calls accumulate.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.CompletedScore;
import com.zentaria.istudy.model.TeacherScore;

public final class ScoreListParser {

	private String input;
	/**
	 * friends collects the CompletedScore results of parseCompletedScores, and teacherScores
	 * collects those of parseTeacherScores.
	 */
	private ArrayList friends, teacherScores;

	public ScoreListParser(String json)
	{
		this.input = json;
		this.friends = new ArrayList();
		this.teacherScores = new ArrayList();
	}
	
	public final ArrayList parseCompletedScores(String json)
			throws JSONException
	{
		JSONArray jsonArray;
		if((json!=null)&&(!json.equals("")))
		{
			JSONObject obj = new JSONObject(json);
			jsonArray = obj.getJSONArray("CompletedScoreInfo");
			if(jsonArray.length()!=0 )
			{
				for (int index = 0;index<jsonArray.length();index++ )
				{
					JSONObject commem = jsonArray.getJSONObject(index);
					
					String className = commem.getString("CLASSNAME");
					String classDate = commem.getString("CLASSDATE");
					// The JSON TYPE field goes into minType and MINTYPE into teacherClass; the
					// constructor takes minType first, then class name and date, ahead of the
					// score values.
					String minType= commem.getString("TYPE");
					String gotScore = commem.getString("SCORE");
					String total =commem.getString("TOTAL");
					String teacherClass = commem.getString("MINTYPE");
					String shouldScore =commem.getString("SHOULDSCORE");
					
					CompletedScore completedScore = new CompletedScore
						(minType, className, classDate, gotScore, total, teacherClass, shouldScore);
					this.friends.add(completedScore);
					
				}
			}
		}
		return this.friends;
			
	}
	
	public final ArrayList parseTeacherScores(String json)
		throws JSONException
	{
		JSONArray	jsonArray ;
	  if((json!=null)&&(!json.equals("")))
		{
		  JSONObject object = new JSONObject(json);
		  jsonArray =object.getJSONArray("TeacherScore");
		  if(jsonArray.length()!=0)
		  {
			  for(int index=0;index<jsonArray.length();index++)
			  {
				  JSONObject commem = jsonArray.getJSONObject(index);
				  
				  String sourceID = commem.getString("SOURCEID");
				  String createDate = commem.getString("CREATEDATE");
				  String typeCode = commem.getString("TYPECODE");
				  String getScore = commem.getString("GETSCORE");
				  String totalScore = commem.getString("TOTALSCORE");
				  
				  // The constructor takes typeCode and getScore before createDate, so its argument
				  // order differs from the order the fields are read.
				  TeacherScore teacherScore = new TeacherScore
					(sourceID, typeCode, getScore, createDate, totalScore);
				  this.teacherScores.add(teacherScore);				  
			  }
		  }
		}
	 return this.teacherScores;
	}
}
