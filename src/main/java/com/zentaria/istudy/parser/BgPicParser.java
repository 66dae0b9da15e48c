/*
 * Turns a JSON text whose "bgPic" array holds ID and URL objects into TagPair entries appended to
 * a list kept by the instance. Each parse call adds to that same list and returns it, so repeated
 * calls on one parser accumulate entries.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.TagPair;

public final class BgPicParser {

   private String input;
   private ArrayList images = new ArrayList();
   
   public BgPicParser(String json)
   {
	   this.input = json;
   }
   
   public final ArrayList parse(String json)
		   throws JSONException
   {
	   JSONArray jsonArray;
	   // Null or empty text skips parsing and returns the list as it stands.
	   if ((json!=null)&&(!json.equals("")))
	   {
		   JSONObject object = new JSONObject(json);
		   jsonArray =object.getJSONArray("bgPic");
		   if(jsonArray.length()!=0)
		   {
			   for(int index=0;index<jsonArray.length();index++)
			   {
				   JSONObject commen = jsonArray.getJSONObject(index);
				   String id = commen.getString("ID");
				   String url = commen.getString("URL");
				   
				   TagPair pair = new TagPair(id,url);
				   this.images.add(pair);
			   }
		   }
	   }
	   return this.images;
   }
}
