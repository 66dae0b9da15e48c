/*
 * Each method reads one named array from a JSON reply and builds one model object per element, in
 * array order. Null or empty text returns an empty list. A missing array or key throws
 * JSONException. The two rank methods read the same CreditRank array but use different keys and
 * models: parseCreditRankNo also needs EMP_NO and builds CreditRankEntry objects instead of
 * CreditRecord2.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.CreditRankEntry;
import com.zentaria.istudy.model.CreditRecord2;

public final class CreditParser{
	private ArrayList creditInfoList;
	private ArrayList creditRankList;
	private String source= "";

	public CreditParser(String source){
		this.source=source;
	}

	public ArrayList parseCreditInfo(String jsontext) throws JSONException{
		// A fresh list is assigned on every call, so a list returned earlier is not changed by
		// later parses.
		creditInfoList=new ArrayList();
		if (jsontext==null||jsontext.equals("")) {
			return creditInfoList;
		}
		JSONObject json = new JSONObject(jsontext);
		JSONArray array = json.getJSONArray("CreditInfo");
		if(array.length()==0)return creditInfoList;
		for(int i=0;i<array.length();i++){
			JSONObject item = array.getJSONObject(i);
			String empNo = item.getString("EMPNO");
			String empName = item.getString("EMPNAME");
			String weekRank = item.getString("WEEKRANK");
			String friendRank = item.getString("FRIENDRANK");
			String weekCredit = item.getString("WEEKCREDIT");
			String totalCredit = item.getString("TOTALCREDIT");
			String teacherCredit = item.getString("TEACHERCREDIT");
			CreditRecord2 creditRecord = new CreditRecord2(empNo, empName, weekRank, friendRank, weekCredit,totalCredit, teacherCredit);
			creditInfoList.add(creditRecord);
		}
		return creditInfoList;
	}
	
	public ArrayList parseCreditRank(String jsontext) throws JSONException{
		// creditRankList is shared with parseCreditRankNo, and the field holds whichever list was
		// built last. Each caller keeps the list it was given.
		creditRankList=new ArrayList();
		if (jsontext==null||jsontext.equals("")) {
			return creditRankList;
		}
		JSONObject json = new JSONObject(jsontext);
		JSONArray array = json.getJSONArray("CreditRank");
		if(array.length()==0)return creditRankList;
		for(int i=0;i<array.length();i++){
			JSONObject item = array.getJSONObject(i);
			String empName = item.getString("EMPNAME");
			String num = item.getString("NUM");
			String credit = item.getString("CREDIT");
			String empPhoto = item.getString("EMPPHOTO");
			// The arguments go in photo, number, name, credit order, which differs from the order
			// they are read in.
			CreditRecord2 creditRecord =new CreditRecord2(empPhoto, num, empName, credit);
			creditRankList.add(creditRecord);
		}
		return creditRankList;
	}


    public ArrayList parseCreditRankNo(String jsontext) throws JSONException{
        creditRankList=new ArrayList();        
        if (jsontext==null||jsontext.equals("")) {
            return creditRankList;
        }
        JSONObject json = new JSONObject(jsontext);
        JSONArray array = json.getJSONArray("CreditRank");
        if(array.length()==0)return creditRankList;
        for(int i=0;i<array.length();i++){            
            JSONObject item = array.getJSONObject(i);    
            // The key here is EMP_NO with an underscore, unlike EMPNO in CreditInfo; a reply
            // without it throws JSONException.
            String empNo= item.getString("EMP_NO");
            String empName = item.getString("EMPNAME");
            String num = item.getString("NUM");
            String credit = item.getString("CREDIT");
            String empPhoto = item.getString("EMPPHOTO");
            CreditRankEntry creditRankEntry =new CreditRankEntry(num, empNo, empName, empPhoto, credit);
            creditRankList.add(creditRankEntry);
        }
        return creditRankList;
    }
	
	
}
