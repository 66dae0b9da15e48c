/*
 * Sends a DeleteCompletedCourse request on a background thread and reports back through the
 * context's RefreshCallback. On success it passes the decrypted reply with code 220; if decryption
 * or the callback throws, it passes an empty string with code 215. A null or empty reply shows a
 * short network-error toast and calls nothing. The progress dialog is created in onPreExecute and
 * dismissed in onPostExecute, both under the same flag.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class DeleteCompletedCourseTask extends AsyncTask {
	private Context context;
	private String empNo;
	private String courseId;
	private ProgressDialog progressDialog;
	private String result;
	// when set, a progress dialog is shown while the request runs
	private boolean silent;

	public DeleteCompletedCourseTask(Context context, String empNo,
			String courseId) {
		this.context = context;
		this.empNo = empNo;
		this.courseId = courseId;
		// 默认silent为真
		this.silent = true;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		ArrayList list = new ArrayList();
		list.add(new BasicNameValuePair("method", "DeleteCompletedCourse"));
		list.add(new BasicNameValuePair("EmpNo", empNo));
		// This request spells the parameter CourseID, unlike the CourseId used by the cancel and
		// commit tasks.
		list.add(new BasicNameValuePair("CourseID", courseId));
		HttpRequester httpRequester = new HttpRequester();
		Object res = httpRequester.post(list);
		return res;
	}

	@Override
	protected final void onPostExecute(Object params) {
		String value = (String) params;
		super.onPostExecute(value);
		if (value != null && !value.equals("")) {
			try {
				this.result = DESTool.decrypt(value);
				RefreshCallback callback = (RefreshCallback) context;
				callback.refreshForResult(this.result, 220);
			} catch (Exception e) {
				e.printStackTrace();
				// The failure path reports code 215 with an empty string in place of a reply.
				RefreshCallback callback = (RefreshCallback) context;
				callback.refreshForResult("", 215);
			}
		} else {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		}
		// Depends on onPreExecute having created the dialog under the same flag; nothing here
		// changes silent between the two calls.
		if (silent) {
			this.progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (silent) {
			// Created here on the main thread rather than in the constructor, so a dialog exists
			// only for tasks that are executed.
			progressDialog = DialogFactory2.createProgressDialog(context);
		}
	}
}
