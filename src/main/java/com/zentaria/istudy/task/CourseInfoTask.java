/*
 * Loads the details of one course for an employee. The background step posts GetCourseInfoById
 * with the course id and employee number. The UI step decrypts the reply, parses it with
 * CourseInfoParser and hands the result to the context's refreshView with the code 16. silent is
 * always false here, so the dialog is shown in onPreExecute and dismissed in onPostExecute.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.istudy.parser.CourseInfoParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class CourseInfoTask extends AsyncTask {
	/**
	 * The constructor always sets this to false, so the dialog is always shown and dismissed.
	 */
	boolean silent; // 是否全静默
	ProgressDialog dialog;
	private Context context;
	private String empNo;
	private String courseInfo;
	private String courseId;

	public CourseInfoTask(Context context, String empNo, String courseId) {
		this.context = context;
		this.courseId = courseId;
		this.silent = false;
		this.empNo = empNo;
		this.dialog = DialogFactory2.createProgressDialog(context);
	}

	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetCourseInfoById"));
		params.add(new BasicNameValuePair("Id", courseId));
		params.add(new BasicNameValuePair("EmpNo", empNo));
		HttpRequester httpRequester = new HttpRequester();
		String resStr = (String) httpRequester.post(params);
		return resStr;
	}

	protected void onPostExecute(Object result) {
		String resStr = (String) result;
		super.onPostExecute(resStr);

		// There is no null or empty check. Any exception from decryption, parsing or the callback
		// is only printed, so the user sees no message and no callback is made.
		try {
			courseInfo = DESTool.decrypt(resStr);
			CourseInfoParser parser = new CourseInfoParser(courseInfo);
			((RefreshCallback) context).refreshView(parser
					.parse(courseInfo), 16);
		} catch (Exception e2) {
			e2.printStackTrace();
			System.out.println("解密错误!");
		}
		// Placed after the try block so the dialog closes even when handling failed.
		if (!silent) {
			dialog.dismiss();
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		if (!silent) {
			dialog.show();
		}
	}

}
