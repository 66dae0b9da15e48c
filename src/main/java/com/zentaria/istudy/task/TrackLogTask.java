/*
 * Records a user's page and item activity, with begin and end values, to the server in the
 * background. doInBackground substitutes the logged-in employee number from UserPreferences when
 * none is given, then posts the parameters. onPostExecute has a second role chosen by the action
 * field. When action equals "HomeBack", it finishes all activities and exits the app once the
 * request has completed, without looking at the reply. Otherwise it only decrypts a non-empty
 * reply. The seven-argument constructor sets action to an empty string, so that constructor never
 * takes the exit branch.
 */
package com.zentaria.istudy.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * TrackLog异步任务 用于记录用户操作轨迹
 */
public final class TrackLogTask extends AsyncTask {

	private Context context;
	private String result;
	private String empNo;
	private String pageId;
	private String itemId;
	private String active;
	private String begin;
	private String end;
	private String action;
	UserPreferences prefs = new UserPreferences();

	public TrackLogTask(Context context, String empNo,
                        String PageID, String ItemID, String Active, String Begin,
                        String End) {
		this.context = context;
		this.empNo = empNo;
		this.pageId = PageID;
		this.itemId = ItemID;
		this.active = Active;
		this.begin = Begin;
		this.end = End;
		// An empty string rather than null, so the equals check in onPostExecute cannot throw for
		// this constructor.
		action = "";
	}

	public TrackLogTask(Context context, String empNo,
                        String PageID, String ItemID, String Active, String Begin,
                        String End, String action) {
		this.context = context;
		this.empNo = empNo;
		this.pageId = PageID;
		this.itemId = ItemID;
		this.active = Active;
		this.begin = Begin;
		this.end = End;
		// action must be non-null, since onPostExecute calls equals on it; passing "HomeBack"
		// makes the task close the app afterwards.
		this.action = action;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List nameValuePairs = new ArrayList();
		nameValuePairs
				.add(new BasicNameValuePair("method", "InsertAppTrackLog"));
		// Only "" triggers the stored-number fallback; a null empNo would throw here.
		if (empNo.equals("")) {
			empNo = prefs.getLoginEmpno(context);
		}
		nameValuePairs.add(new BasicNameValuePair("EmpNo", empNo));
		nameValuePairs.add(new BasicNameValuePair("PageID", pageId));
		nameValuePairs.add(new BasicNameValuePair("ItemID", itemId));
		nameValuePairs.add(new BasicNameValuePair("Active", active));
		nameValuePairs.add(new BasicNameValuePair("Begin", begin));
		nameValuePairs.add(new BasicNameValuePair("End", end));
		HttpRequester httpRequester = new HttpRequester();
		String response = httpRequester.post(nameValuePairs);
		return response;
	}

	@Override
	protected final void onPostExecute(Object response) {
		super.onPostExecute((String) response);

		// The exit runs in onPostExecute, so the track request has been sent, whatever its
		// outcome, before the app closes.
		if (action.equals("HomeBack")) {
			ActivityHelper.finishAllActivities();
			ActivityHelper.exitApp(context);
		} else if (response != null && !response.equals("")) {
			try {

				// The decrypted reply is stored in result, and errors are only printed.
				result = DESTool.decrypt((String) response);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");

			}
		}
	}

}
