/*
 * Builds ShareItem objects from the KnowledgeShare array of the JSON text given to the
 * constructor, one per element in order. Each item holds id, title, picture, path, content, date,
 * type, type name and file type.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.ShareItem;

public final class KnowledgeShareParser{	
	ArrayList shareList;
	String source;
	
	public KnowledgeShareParser(String source){
		this.source=source;
	}
	/**
	 * Takes no argument and always parses the stored source. Each call builds a new list, and a
	 * missing key throws JSONException.
	 */
	public ArrayList  parseKnowledgeShares() throws JSONException{
		this.shareList = new ArrayList();
		JSONObject json = new JSONObject(source);
		JSONArray shares = json.getJSONArray("KnowledgeShare");
			
		for(int i = 0; i < (shares.length()); i++) {
			JSONObject share = shares.getJSONObject(i);
			String id = share.getString("ID");
			String title = share.getString("TITLE");
			String filePicture = share.getString("FILEPICTURE");
			String filePath = share.getString("FILEPATH");
			String content = share.getString("CONTENT");
			String createDate = share.getString("CREATEDATE");
			String type = share.getString("TYPE");
			String typeName = share.getString("TYPENAME");
			String fileType = share.getString("FILETYPE");
			
			ShareItem s = new ShareItem(id,title,filePicture,filePath,content,createDate,type,typeName,fileType);
			shareList.add(s);	
		}return shareList;
	}
}
