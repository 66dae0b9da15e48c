/*
 * Asks the server for the question flag of one employee number and Pid pair, and passes the
 * decrypted reply to the context's refreshForResult with code 204. The constructor stores both
 * keys and always builds a progress dialog. doInBackground posts QueryQuestionFlag through
 * HttpRequester, and onPostExecute decrypts and reports the reply, or shows task_err_msg for a
 * null or empty reply. The dialog is dismissed at the end of onPostExecute on every path.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 查询问题标记线程
 */
public final class QuestionFlagTask extends AsyncTask<Object, Object, Object> {

	/**
	 * Starts as an empty string and holds the decrypted reply after a successful onPostExecute.
	 */
	String result = "";
	private String empNo;
	private String pid;
	Context context;
	boolean hideProgress;
	ProgressDialog progressDialog;

	/**
	 * empNo and pid are sent unchanged as EmpNo and Pid; both have no default, so passing null
	 * sends null values.
	 */
	public QuestionFlagTask(Context context, String empNo, String pid) {

		this.empNo = empNo;
		this.context = context;
		this.hideProgress = false;
		this.pid = pid;
		progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... params) {

		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("method", "QueryQuestionFlag"));
		qparams.add(new BasicNameValuePair("EmpNo", empNo));
		qparams.add(new BasicNameValuePair("Pid", pid));
		HttpRequester httpRequester = new HttpRequester();
		Object resultJSON = httpRequester.post(qparams);
		return resultJSON;
	}

	@Override
	protected void onPostExecute(Object resultJSON) {

		super.onPostExecute(resultJSON);
		// A null reply and an empty reply both show the error toast, and neither reaches the
		// callback.
		if (resultJSON != null && !((String) resultJSON).equals("")) {
			try {
				String str = (String) resultJSON;
				result = DESTool.decrypt(str);
				((RefreshCallback) context).refreshForResult(result, 204);

			} catch (Exception e) {
				// Failures are logged only, so a reply that cannot be decrypted leaves the screen
				// without a callback.
				e.printStackTrace();
				System.out.println("解密错误!");
			}

		} else {
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT)
					.show();
		}

		// hideProgress is always false in this class, so this dismiss always runs.
		if (!hideProgress) {
			progressDialog.dismiss();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
