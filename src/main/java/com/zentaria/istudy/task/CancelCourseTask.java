/*
 * Sends a CancelCourse request with the employee number and course id through HttpRequester on a
 * background thread. On the main thread, it decrypts the reply with DESTool and passes it, with
 * the list position appended after a comma, to the context's refreshForResult with code 158. A
 * null or empty reply shows a network-error toast instead. The context must implement
 * RefreshCallback.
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
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class CancelCourseTask extends AsyncTask {
	Context context;
	String empNo;
	String courseId;
	boolean silent;
	/**
	 * Created in the constructor and dismissed after the result arrives; onPreExecute does nothing
	 * with it.
	 */
	ProgressDialog progressDialog;
	int position;
	String response;

	public CancelCourseTask(Context context, String empNo, String courseId,
			int position) {
		this.context = context;
		this.empNo = empNo;
		this.courseId = courseId;
		this.silent = false;
		this.position = position;
		this.progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("method", "CancelCourse"));
		params.add(new BasicNameValuePair("EmpNo", empNo));
		params.add(new BasicNameValuePair("CourseId", courseId));
		HttpRequester httpRequester = new HttpRequester();
		Object result = httpRequester.post(params);
		return result;
	}

	@Override
	protected final void onPostExecute(Object arg0) {
		// The background result is cast to String, so HttpRequester.post must return a String or
		// null.
		String result = (String) arg0;
		super.onPostExecute(result);
		String values = "";
		if (result != null && !(result.equals(""))) {

			try {
				values = DESTool.decrypt(result);
				// A decrypted value v for position 4 becomes "v,4".
				this.response = (String.valueOf(values) + "," + String
						.valueOf(position));
				RefreshCallback callback = (RefreshCallback)this.context;
				callback.refreshForResult(response,158);
			
			} catch (Exception e) {
				// Any exception from decryption, the RefreshCallback cast or the callback itself
				// is only logged, and no refresh is delivered.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			Toast.makeText(context, "网络异常,请稍后再试!", Toast.LENGTH_LONG).show();
		}

		// silent is false from the constructor and never changes here, so the dialog is dismissed
		// on every path.
		if (!silent) {
			progressDialog.dismiss();
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

	}

}
