/*
 * Reads the "SelectUserInfoNew" array and builds a UserInfo from twenty-three string fields per
 * element, covering identity, contact details, role, credit and score counters, and message and
 * friend counts. Entries are appended to a list created in the constructor; parse returns that
 * list whether or not the text was parsed, so repeated calls accumulate.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.UserInfo;

public final class UserInfoParser {

   private String input;
   private  ArrayList users ;

  public  UserInfoParser(String json)
  {
	  this.input = json;
	  this.users=new ArrayList();
  }
   
  public final ArrayList parse(String json)
		  throws JSONException
  {
	  // userInfos refers to the users list from the start, and the later assignment points it at
	  // the same list again, so the return value is users on every path.
	  ArrayList userInfos = users;
	  JSONArray  jsonArray; 
	  if((null!=json)&&(!json.equals("")))
	  {
		  JSONObject obj = new 	JSONObject(json);
		  jsonArray = obj.getJSONArray("SelectUserInfoNew");
		  if(jsonArray.length()!=0)
		  {
		      for(int index=0;index<jsonArray.length();index++)
		      {
		    	  JSONObject comin = jsonArray.getJSONObject(index);
 		    	  String  empNo  = comin.getString("EMPNO");
			      String  empCName = comin.getString("EMPCNAME");
			      String empHireDate = comin.getString("EMPHIREDATE");
			      String course = comin.getString("COURSE");
			      String achieveScore=comin.getString("ACHIEVESCORE"); 
				  String isBlog = comin.getString("ISBLOGS");
				  String empRole = comin.getString("EMPROLE");       
				  String teacherCredit =comin.getString("TEACHERCREDIT"); 
				  String totalCredit =comin.getString("TOTLECREDIT");    
				  String msgNum =comin.getString("MSGNUM");      
				  String friCount =comin.getString("FRIENDCOUNT"); 
				  String isSign = comin.getString("ISSIGN");
				  String empTel  =comin.getString("EMPTEL");
				  String empMobile= comin.getString("EMPMOBILE"); 
				  String empEmail = comin.getString("EMPEMAIL");
				  String empPhoto = comin.getString("EMPPHOTO");
				  String lastLoginDate =comin.getString("LASTLOGINDATE");
				  String classId = comin.getString("CLASSID");
				  String shareNum	= comin.getString("SHARENUM");
				  String empPhotoName = comin.getString("EMPPHOTONAME");
				  String systemNews = comin.getString("SYSTEMNEWS");
				  String bgUrl = comin.getString("BGURL");
				  String examNum = comin.getString("EXAMNUM");
				   
		    // The constructor order differs from the read order: contact fields and photo come
		    // right after the hire date, and role, blog flag and scores follow the last login
		    // date.
		    UserInfo user =  new UserInfo(
		    		empNo,empCName,empHireDate,empTel,empMobile,empEmail,empPhoto,
		    		lastLoginDate,empRole,isBlog,achieveScore,teacherCredit,totalCredit,course,
		    		msgNum,friCount,isSign,classId,shareNum,empPhotoName,
		    		systemNews, bgUrl,examNum);
		       users.add(user);
		      }
		     
		  }
		     userInfos =users; 
	  }

	  return userInfos;
  }
}
