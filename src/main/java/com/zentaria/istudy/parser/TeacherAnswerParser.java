/*
 * Parses the "TeacherAnswer" array into DiscussItem objects, choosing the field set by the role
 * given at construction. For role "Teacher" each element also supplies ISREPLAY and TEACHER_CODE
 * and uses the eight-argument constructor; for any other role it supplies ASSESSSUM and TOPSUM and
 * uses the constructor marked by a trailing byte. Six common fields are read the same way in both
 * branches, and items accumulate in one list across calls.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.DiscussItem;

public final class TeacherAnswerParser {

	private String input;
	private String role;
	private ArrayList answers;

	public TeacherAnswerParser(String json, String role)
	{
		this.input = json;
		this.role = role;
		this.answers = new ArrayList();
		
	}
	
	public final ArrayList parse(String json) throws JSONException
	{
		JSONArray jsonArray;
		if((null!=json)&&(!json.equals("")))
		{
			JSONObject obj = new JSONObject(json);
			jsonArray = obj.getJSONArray("TeacherAnswer");
			// The comparison is case-sensitive and calls equals on role, so role must be non-null;
			// "teacher" in lower case takes the other branch.
			if(this.role.equals("Teacher"))
			{
				if(jsonArray.length()!=0)
				{
					for(int index =0;index<jsonArray.length();index++)
					{
						JSONObject commen = jsonArray.getJSONObject(index);
						String questionCode = commen.getString("QUESTIONCODE");
						String questionContent = commen.getString("QUESTIONCONTENT");
						String creator = commen.getString("CREATOR");
						String empName = commen.getString("EMPNAME");
						String empPhotoStr = commen.getString("EMPPHOTOSTR");
						String createDate = commen.getString("CREATEDATE");
						
						String isReplay = commen.getString("ISREPLAY");
						String teacherCode = commen.getString("TEACHER_CODE");
						
						DiscussItem discussItem = new  DiscussItem
						       (questionCode, questionContent, creator, empName, empPhotoStr, createDate, 
						    		   isReplay, teacherCode);
						this.answers.add(discussItem);
						
					}
				}
			}else
			  if(jsonArray.length()!=0)
				{
					// Any role other than exactly "Teacher" lands here; a missing ASSESSSUM or
					// TOPSUM key makes getString throw JSONException, so a teacher-shaped reply
					// parsed under another role fails.
					for(int index =0;index<jsonArray.length();index++)
					{
						JSONObject commen = jsonArray.getJSONObject(index);
						String questionCode = commen.getString("QUESTIONCODE");
						String questionContent = commen.getString("QUESTIONCONTENT");
						String creator = commen.getString("CREATOR");
						String empName = commen.getString("EMPNAME");
						String empPhotoStr = commen.getString("EMPPHOTOSTR");
						String createDate = commen.getString("CREATEDATE");
						
						String assessSum = commen.getString("ASSESSSUM");
						String topSum = commen.getString("TOPSUM");
						
						// the trailing byte selects the student-view constructor
						DiscussItem discussItem = new  DiscussItem
						       (questionCode, questionContent, creator, empName, empPhotoStr, createDate, 
						    		   assessSum, topSum, (byte) 0);
						this.answers.add(discussItem);
						
					}
				}
				
			  }
		return answers;
			  
	}
}
