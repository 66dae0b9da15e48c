/*
 * Records a user query, made of query type, key and type, for an employee on the server from a
 * background thread. doInBackground fills in the logged-in employee number from UserPreferences
 * when the given one is empty, then posts the parameters. onPostExecute only decrypts a non-empty
 * reply and prints any failure, with no dialog, toast or callback.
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
 * QueryLog异步任务 用于记录用户查询记录
 */
public final class QueryLogTask extends AsyncTask {

	private Context context;
	private String result;
	private String empNo;
	private String queryType;
	private String key;
	private String type;
	UserPreferences prefs = new UserPreferences();

	public QueryLogTask(Context context, String empNo, String QueryType,
			String Key, String Type) {
		this.context = context;
		this.empNo = empNo;
		this.queryType = QueryType;
		this.key = Key;
		this.type = Type;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List nameValuePairs = new ArrayList();
		nameValuePairs
				.add(new BasicNameValuePair("method", "InsertAppQueryLog"));
		// Only the empty string triggers the lookup, which runs on the background thread and
		// replaces the field; a null empNo would throw.
		if (empNo.equals("")) {
			empNo = prefs.getLoginEmpno(context);
		}
		nameValuePairs.add(new BasicNameValuePair("EmpNo", empNo));
		nameValuePairs.add(new BasicNameValuePair("QueryType", queryType));
		nameValuePairs.add(new BasicNameValuePair("Key", key));
		nameValuePairs.add(new BasicNameValuePair("Type", type));

		HttpRequester httpRequester = new HttpRequester();
		String response = httpRequester.post(nameValuePairs);
		return response;
	}

	@Override
	protected final void onPostExecute(Object response) {
		super.onPostExecute((String) response);
		// A null or empty reply is skipped silently.
		if (response != null && !response.equals("")) {
			try {

				result = DESTool.decrypt((String) response);
			} catch (Exception e) {
				// Decryption errors are printed and otherwise ignored, so a failed log write never
				// reaches the user.
				e.printStackTrace();
				System.out.println("解密错误!");

			}
		}

	}

}
