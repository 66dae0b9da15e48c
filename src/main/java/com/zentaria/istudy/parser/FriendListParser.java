/*
 * Reads the "GetFriend" array and turns each element's photo, name and FLAG strings into a
 * FriendEntry, appending to a list created once in the constructor. Parse returns that shared
 * list, so repeat calls on one instance keep the earlier entries.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.FriendEntry;

public final class FriendListParser
{
  private String input;
  private ArrayList friends;

  public FriendListParser(String json) {
    this.input = json;
    this.friends = new ArrayList();
  }

  public final ArrayList parse(String json)
    throws JSONException
  {
    JSONArray jsonArray;
    // Null or empty text returns the list without touching it.
    if ((json != null) && (!json.equals("")))
    {
    	JSONObject obj = new JSONObject(json);
      jsonArray = obj.getJSONArray("GetFriend");
      if (jsonArray.length() != 0)
      {
    	  for(int index=0;index<jsonArray.length();index++)
    	  {
    		    JSONObject commem = jsonArray.getJSONObject(index);
    	    	String empPhoto = commem.getString("EMPPHOTO");
    	    	String empName = commem.getString("EMPNAME");
    	    	String empFlag  = commem.getString("FLAG");
    	    	FriendEntry friend = new FriendEntry(empPhoto,empName,empFlag);
    	    	friends.add(friend);
    	  }
      }
    }
      return this.friends;
    }
}
