/*
 * Reads the same "CourseManage" key as the course list parser but maps each element to a
 * CourseItem2 built from fourteen fields, including live time, video type, file name and the load
 * and question flags. Parse appends to a list owned by the instance and returns it, so results
 * build up across calls.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.CourseItem2;

public final class VideoListParser {

	private ArrayList videos = new ArrayList();
	private String input;
	
	public VideoListParser(String json)
	{
		this.input = json;
	}
	
	public final ArrayList parse (String json) throws JSONException
	{
		JSONArray jsonArray;
		if ((json!=null)&&(!json.equals("")))
		{
			JSONObject obj = new JSONObject(json);
			jsonArray = obj.getJSONArray("CourseManage");
			if(jsonArray.length()!=0)
			{
				for(int index =0;index<jsonArray.length();index++)
				{
					JSONObject comnfo= jsonArray.getJSONObject(index);
					
					// The picture field read first is passed ninth to the constructor, after
					// liveTime; all other fields keep their read order.
					String courTit = comnfo.getString("VIDEOPICTURE");
					String title   = comnfo.getString("VIDEOTITLE");
					String number  = comnfo.getString("VIDEOCODE");
					String introduce = comnfo.getString("VIDEOINTRODUCE");
					String  bigType      = comnfo.getString("PARENTTYPE");
					String	smalType     = comnfo.getString("SUBTYPE");
					String  sumLook      = comnfo.getString("LOOKNUM");	
					String  createDate   = comnfo.getString("CREATEDATE");
					String liveTime = comnfo.getString("LIVETIME");
					String videoType = comnfo.getString("VIDEOTYPE");
					String fileName = comnfo.getString("FILENAME");
					String loadFlag = comnfo.getString("LOADFLAG");
					String ifQuestion = comnfo.getString("IFQUESTION");
					String getType = comnfo.getString("GETTYPE");
					CourseItem2 cs = new CourseItem2(title,number,introduce,bigType,smalType,sumLook,
							createDate,liveTime,courTit,videoType,fileName,loadFlag,ifQuestion,getType);
					videos.add(cs);
				}
			}
		}
		return videos;
	}
}
