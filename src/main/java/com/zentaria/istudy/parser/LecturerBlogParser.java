/*
 * Builds AnswerItem objects from the LecturerBlog array of a JSON reply, one per element in array
 * order. Each item carries the lecturer's photo, id and name, the post's text and file fields, and
 * its BLOGNUM and PINGNUM values.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.AnswerItem;

public final class LecturerBlogParser{
	private ArrayList blogList;
	private String source= "";
	public LecturerBlogParser(String source){
		this.source=source;
	}
	/**
	 * Parses the jsontext argument, not the source passed to the constructor. Every call makes a
	 * new list, and a missing array or key throws JSONException.
	 */
	public ArrayList  parseLecturerBlogs(String jsontext) throws JSONException{

		blogList=new ArrayList();
		JSONObject json = new JSONObject(jsontext);
		JSONArray blog = json.getJSONArray("LecturerBlog");
		
		for(int i = 0; i < (blog.length()); i++) {
			JSONObject entry = blog.getJSONObject(i);
			String empPhoto = entry.getString("EMPPHOTO");
			String lecturerId = entry.getString("LECTURERID");
			String lecturerName = entry.getString("LECTURERNAME");
			String title = entry.getString("TITLE");
			String createDate = entry.getString("CREATEDATE");
			String blogId = entry.getString("BLOGID");
			String filePicture = entry.getString("FILEPICTURE");
			String filePath = entry.getString("FILEPATH");
			String fileTime = entry.getString("FILETIME");
			String content = entry.getString("CONTENT");
			String type = entry.getString("TYPE");
			String blogNum = entry.getString("BLOGNUM");
			String pingNum = entry.getString("PINGNUM");
			AnswerItem p = new AnswerItem(empPhoto,lecturerId,lecturerName,title,createDate,blogId,filePicture,filePath,fileTime,content,type,blogNum,pingNum);					
			blogList.add(p);
		}
		
		return blogList;
	}
	

}
