/*
 * Loads one page of completed study scores for an employee, filtered by type and time, and
 * delivers the parsed list to the context through refreshView with code 18. The constructor stores
 * the query and builds a progress dialog unless hideProgress is set; onPreExecute shows it.
 * doInBackground posts selectCompletedScore with a page size of 10, and onPostExecute decrypts,
 * caches, parses and dismisses. The decrypted text of the first page with no type filter is also
 * saved through UserPreferences.setStudyScore.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.ScoreListParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class CompletedScoreTask extends AsyncTask<Object, Object, Object> {

	private String result;
	private Context context;
	private String empNo = "";
	ProgressDialog progressDialog;
	private String type = "";
	/**
	 * Pages start at 1: only pageIndex 1 counts as the first page when deciding whether to cache.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	private String time = "";
	boolean hideProgress;

	UserPreferences prefs = new UserPreferences();

	/**
	 * With hideProgress true no dialog is created, and every later use of progressDialog checks
	 * the same flag.
	 */
	public CompletedScoreTask(Context context, String empNo, String type,
			String time, int pageIndex, boolean hideProgress) {

		this.context = context;
		this.empNo = empNo;
		this.pageIndex = pageIndex;
		// The page size is always 10; for example, pageIndex 3 is sent as PageIndex=3 with
		// PageSize=10.
		this.pageSize = 10;
		this.type = type;
		this.hideProgress = hideProgress;
		this.time = time;
		if (!hideProgress)
			progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... params) {

		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("method", "selectCompletedScore"));
		qparams.add(new BasicNameValuePair("EmpNo", empNo));
		qparams.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
		qparams.add(new BasicNameValuePair("PageIndex", String
				.valueOf(pageIndex)));
		qparams.add(new BasicNameValuePair("Type", type));
		qparams.add(new BasicNameValuePair("Time", time));
		HttpRequester httpRequester = new HttpRequester();
		Object resultJSON = httpRequester.post(qparams);
		return resultJSON;
	}

	@Override
	protected void onPostExecute(Object resultJSON) {
		super.onPostExecute(resultJSON);
		try {
			// TextUtils.isEmpty treats both null and an empty string as no reply.
			if (!TextUtils.isEmpty((String) resultJSON)) {
				String str = (String) resultJSON;
				result = DESTool.decrypt(str);
				// Only page 1 with an empty type is cached, so later pages or filtered queries
				// never overwrite the stored score text.
				if (pageIndex == 1 && type.equals("")) {
					UserPreferences.setStudyScore(context, result);
				}
				// The parser gets the decrypted text both in its constructor and in
				// parseCompletedScores.
				ScoreListParser parser = new ScoreListParser(result);
				((RefreshCallback) context).refreshView(
						parser.parseCompletedScores(result), 18);
			} else {
				Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			// Exceptions are only logged: no toast is shown and refreshView is not called.
			e.printStackTrace();
		}

		// Same guard as creation, so dismiss is never called on a dialog that was not built.
		if (!hideProgress)
			progressDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!hideProgress)
			progressDialog.show();
	}
}
