/*
 * Loads one page of system messages for an employee number, decrypts the reply and parses it with
 * SystemMsgParser. The resulting list goes to the context's refreshView with code 130. The
 * constructor stores the page and builds the dialog, and onPreExecute shows it. doInBackground
 * posts SelectSystemMsg through HttpRequester, and onPostExecute cancels the dialog after handling
 * the reply, or shows a network-error toast when the reply is null or empty.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.SystemMsgParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class SystemMsgListTask extends
		AsyncTask<Object, Object, Object> {
	private Context context;
	private String result;
	private String empNo;
	ProgressDialog progressDialog;
	private boolean showProgress;
	/**
	 * The page size is always 10; for example, pageIndex 2 is sent as PageIndex=2 with
	 * PageSize=10.
	 */
	int pageSize = 10;
	int pageIndex;

	/**
	 * pageIndex is sent exactly as given, with no lower bound checked here.
	 */
	public SystemMsgListTask(Context context, String empNo, int pageIndex) {
		this.context = context;
		this.empNo = empNo;
		// Fixed to true, so the dialog is always built and the unguarded cancel below has a dialog
		// to act on.
		this.showProgress = true;
		this.pageSize = 10;
		this.pageIndex = pageIndex;
		if (showProgress)
			progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... params) {

		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("method", "SelectSystemMsg"));
		qparams.add(new BasicNameValuePair("EmpNo", empNo));
		qparams.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
		qparams.add(new BasicNameValuePair("PageIndex", String
				.valueOf(pageIndex)));
		HttpRequester httpRequester = new HttpRequester();
		Object resultJSON = httpRequester.post(qparams);
		return resultJSON;
	}

	@Override
	protected void onPostExecute(Object resultJSON) {
		super.onPostExecute(resultJSON);
		if (resultJSON != null && !((String) resultJSON).equals("")) {
			try {
				String str = (String) resultJSON;
				result = DESTool.decrypt(str);
				// 解析返回信息
				SystemMsgParser parser = new SystemMsgParser(result);
				// The parser is given the decrypted text both when built and in parse, and its raw
				// list goes straight to the callback.
				ArrayList systemMsg = parser.parse(result);
				((RefreshCallback) context).refreshView(systemMsg, 130);
			} catch (JSONException e) {
				// Only JSONException is caught; other exceptions from decryption, parsing or the
				// callback propagate out.
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT)
					.show();
		}

		// Runs after both branches, so the dialog closes whether or not the reply was usable.
		progressDialog.cancel();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showProgress)
			progressDialog.show();
	}
}
