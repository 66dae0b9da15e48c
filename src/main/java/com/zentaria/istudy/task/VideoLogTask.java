/*
 * Records a video viewing event for an employee to the server in the background, made of item ID,
 * active flag, seen and stopped values and a type. As in the other log tasks, an empty employee
 * number is replaced by the logged-in one from UserPreferences on the background thread before the
 * request is posted. onPostExecute decrypts a non-empty reply into result and prints any failure,
 * and nothing is shown to the user.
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
 * VideoLog异步任务 用于记录用户视频观看记录
 */
public final class VideoLogTask extends AsyncTask {

	private Context context;
	private String result;
	private String empNo;
	private String active;
	private String id;
	private String see;
	private String stop;
	private String type;
	UserPreferences prefs = new UserPreferences();

	public VideoLogTask(Context context, String empNo, String ID,
						String Active, String See, String Stop, String Type) {
		this.context = context;
		this.empNo = empNo;
		this.id = ID;
		this.active = Active;
		this.see = See;
		this.stop = Stop;
        this.type = Type;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("method", "InsertAppVideoLog"));
		// Only "" triggers the fallback; null would throw, so callers pass an empty string when
		// they have no number.
		if (empNo.equals("")) {
			empNo = prefs.getLoginEmpno(context);
		}
		nameValuePairs.add(new BasicNameValuePair("EmpNo", empNo));
		nameValuePairs.add(new BasicNameValuePair("Active", active));
		nameValuePairs.add(new BasicNameValuePair("ID", id));
		nameValuePairs.add(new BasicNameValuePair("See", see));
		nameValuePairs.add(new BasicNameValuePair("Stop", stop));
		nameValuePairs.add(new BasicNameValuePair("Type", type));

		HttpRequester httpRequester = new HttpRequester();
		String response = httpRequester.post(nameValuePairs);
		return response;
	}

	@Override
	protected final void onPostExecute(Object response) {
		super.onPostExecute((String) response);

		// Null and empty replies are skipped without any message.
		if (response != null && !response.equals("")) {
			try {

				result = DESTool.decrypt((String) response);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		}
	}
}
