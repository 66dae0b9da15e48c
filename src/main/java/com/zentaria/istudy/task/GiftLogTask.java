/*
 * Posts one gift-exchange record, made of change type, item ID and quantity, for an employee to
 * the server in the background. When no employee number is given, doInBackground reads the
 * logged-in one from UserPreferences before building the request. onPostExecute only decrypts a
 * non-empty reply, and no dialog, toast or callback is involved.
 */
package com.zentaria.istudy.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * GiftLog异步任务 用于记录礼品兑换
 */
public final class GiftLogTask extends AsyncTask {

	private Context context;
	private String result;
	private String empNo;
	private String changeType;
	private String id;
	private String num;
	
	 /**
	  * Used only to look up the logged-in employee number when the caller passes an empty one.
	  */
	 UserPreferences prefs = new UserPreferences();

	public GiftLogTask(Context context, String empNo,
			String ChangeType, String ID,String Num) {
		this.context = context;
		this.empNo = empNo;
		this.changeType=ChangeType;
		this.id = ID;
		this.num = Num;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("method", "InsertAppGiftLog"));
		// An empty string triggers the fallback; a null empNo would throw here, so callers must
		// pass "" rather than null.
		if(empNo.equals(""))
		{
			empNo=prefs.getLoginEmpno(context);
		}
		nameValuePairs.add(new BasicNameValuePair("EmpNo", empNo));
		nameValuePairs.add(new BasicNameValuePair("ChangeType", changeType));
		nameValuePairs.add(new BasicNameValuePair("ID", id));
		nameValuePairs.add(new BasicNameValuePair("Num", num));
		HttpRequester httpRequester = new HttpRequester();
		String response = httpRequester.post(nameValuePairs);
		return response;
	}

	@Override
	protected final void onPostExecute(Object response) {
		super.onPostExecute((String) response);
		if (response != "" && response!=null) {
			try {
				
				result = DESTool.decrypt((String)response);
			} catch (Exception e) {
				// Decryption failures are printed to the console and otherwise ignored, so the
				// user never sees them.
				e.printStackTrace();
				System.out.println("解密错误!");

			}
		}
	
	}

}
