/*
 * Maps each element of the "CourseManage" array in a JSON text to a CourseInfo built from fourteen
 * string fields, appending to a list the parser keeps for its whole life. Parse returns that same
 * list, so results from several calls pile up in it.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.CourseInfo;

public final class CourseListParser {
	
	private ArrayList courses = new ArrayList();
	private String input;
	public CourseListParser(String json)
	{
		this.input = json;
	}
	
	public final ArrayList parse(String json) throws JSONException
	{
		JSONArray	jsonArray;
		if((json!=null) && (!json.equals("")))
		{
			JSONObject obj = new JSONObject(json);
			// getJSONArray throws JSONException if the key is absent or not an array, so a reply
			// without "CourseManage" ends the call with an exception rather than an empty list.
			jsonArray = obj.getJSONArray("CourseManage");
			if(jsonArray.length()!=0)
			{
				for(int index = 0;index<jsonArray.length();index++)
				{
					JSONObject comnfo= jsonArray.getJSONObject(index);
					
					// The picture field is held in courTit and passed first; the constructor
					// arguments follow the read order one to one.
					String courTit = comnfo.getString("VIDEOPICTURE");
					String title   = comnfo.getString("VIDEOTITLE");
					String number  = comnfo.getString("VIDEOCODE");
					String introduction = comnfo.getString("VIDEOINTRODUCE");
					String teacherName  = comnfo.getString("LECTURERNAME");
					String classBeg     = comnfo.getString("CLASSDATE");
					String classEnd     = comnfo.getString("CLASSTIME");
					String classAddress = comnfo.getString("CLASSADDRESS");
					String  bigType      = comnfo.getString("PARENTTYPE");
					String	smalType     = comnfo.getString("SUBTYPE");
					String  sumLook      = comnfo.getString("LOOKNUM");
					String  classOver    = comnfo.getString("ISCOMMIT");
					String  createDate   = comnfo.getString("CREATEDATE");
					String  signUpPerson = comnfo.getString("CLASSALL"); 
				
					CourseInfo cs = new CourseInfo(courTit,title,number,introduction,teacherName,classBeg,
							    classEnd,classAddress,bigType,smalType,sumLook,classOver,createDate,
							    signUpPerson);
					courses.add(cs);
				}
			}
		}
		
		
		return courses;
		
	}

}
