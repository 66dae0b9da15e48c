/*
 * Parses the JSON text given to the constructor, reading the "ShareDetial" array into ShareItem
 * objects with eight string fields each.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.ShareItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareDetailParser {

	String json ;
	ArrayList items ;
	
	public ShareDetailParser(String json){
		this.json = json ;
	}

    /**
     * Takes no argument and reads the stored json field, re-parsing it on each call and returning
     * a new list each time; there is no empty check, so "" throws JSONException.
     */
    public final ArrayList parse() throws JSONException {

        items = new ArrayList<ShareItem>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray jsonArray = jsonObject.getJSONArray("ShareDetial");

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject oj = jsonArray.getJSONObject(i);
            String title = oj.getString("TITLE");
            String imageUrl = oj.getString("FILEPICTURE");
            String shareFilePath = oj.getString("FILEPATH");
            String content = oj.getString("CONTENT");
            String createDate = oj.getString("CREATEDATE");
            String typeName = oj.getString("TYPENAME");
            String type = oj.getString("TYPE");
            String fileType = oj.getString("FILETYPE");

            // type is passed before typeName, the opposite of the read order.
            ShareItem item = new ShareItem(title, imageUrl, shareFilePath,
                    content, createDate, type, typeName, fileType);
            items.add(item);
        }
        return items;
    }
}
