/*
 * Queries the notice list for an employee, or records a given notice for that employee, and passes
 * the decrypted reply to the hosting RefreshCallback. The constructor chosen sets noticeType,
 * which then picks the request in doInBackground and the callback code in onPostExecute. A
 * progress dialog is created only when not silent and is shown and dismissed around the request.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class NoticeTask extends AsyncTask<Object, Void, Object> {

	private Context context;

	boolean silent;
	ProgressDialog progressDialog;
	private String result;
	private String empNo;
	/**
	 * 213 selects QueryNotice, 214 selects InsertMyNotice with a NoticeID; any value other than
	 * 213 takes the insert branch.
	 */
	int noticeType;
	private String noticeId;

	public NoticeTask(Context context, String empNo, String noticeId) {
		this.context = context;
		this.noticeType = 214;
		this.empNo = empNo;
		this.noticeId = noticeId;

		this.silent = false;
		if (!silent) {
			this.context.getString(R.string.loading_please_wait);
			this.progressDialog = DialogFactory2.createProgressDialog(this.context);
		}

	}

	public NoticeTask(Context context, String empNo, boolean reading) {
		this.context = context;
		this.noticeType = 213;
		this.empNo = empNo;
		// reading doubles as silent, so a true value runs the query with no dialog.
		this.silent = reading;
		if (!silent) {
			this.context.getString(R.string.loading_please_wait);
			this.progressDialog = DialogFactory2.createProgressDialog(this.context);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		if (noticeType == 213) {
			paramsList
					.add(new BasicNameValuePair("method",
							"QueryNotice"));
			paramsList.add(new BasicNameValuePair("EmpNo",
					empNo));
		} else {
			paramsList.add(new BasicNameValuePair("method",
					"InsertMyNotice"));
			paramsList.add(new BasicNameValuePair("EmpNo",
					empNo));
			paramsList.add(new BasicNameValuePair("NoticeID",
					noticeId));
		}

		return new HttpRequester().post(paramsList);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultStr = (String) result;
		super.onPostExecute(resultStr);
		// Unlike most tasks here, a null or empty reply shows no toast; it reaches the callback as
		// an empty string under 213, whichever constructor was used.
		if (null != resultStr && !resultStr.equals("")) {
			try {
				this.result = DESTool.decrypt(resultStr);
				if (noticeType == 213) {
					((RefreshCallback) context).refreshForResult(this.result,
							213);
				} else {
					((RefreshCallback) context).refreshForResult(this.result,
							214);
				}

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			((RefreshCallback) context).refreshForResult("",
					213);
		}
		if (!silent) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!silent) {
			progressDialog.show();
		}
	}
}
