/*
 * Posts a user's feedback text for an employee number and always answers the context through
 * refreshForResult, so the screen hears back on every path. A reply that decrypts is passed with
 * code 126. An empty or null reply sends an empty string with code 126, and a decryption or
 * callback failure sends an empty string with code 215. The progress dialog is created in the
 * constructor, shown in onPreExecute and cancelled at the end of onPostExecute.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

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
 * 提交用户意见线程
 * 
 */
public final class InsertOpinionTask extends
		AsyncTask<Object, Object, Object> {
	private Context context;
	ProgressDialog progressDialog;
	private String result;
	private String empNo = "";
	private String content = "";
	/**
	 * Unlike its sibling tasks this flag is positive; it is fixed to true, so the dialog is always
	 * shown and cancelled.
	 */
	boolean showProgress;

	public InsertOpinionTask(Context context, String empNo, String content) {
		this.context = context;
		this.content = content;
		this.empNo = empNo;
		this.showProgress = true;
		context.getResources().getString(R.string.myfeed_dialogshow);
		progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("method", "InsertMyOpinion"));
		qparams.add(new BasicNameValuePair("EmpNo", empNo));
		qparams.add(new BasicNameValuePair("Content", content));
		HttpRequester httpRequester = new HttpRequester();
		Object resultJSON = httpRequester.post(qparams);
		return resultJSON;
	}

	@Override
	protected void onPostExecute(Object resultJSON) {
		super.onPostExecute(resultJSON);

		// Both null and empty replies go to the else branch, which still reports code 126 but with
		// empty text.
		if (resultJSON != null && !((String) resultJSON).equals("")) {
			try {// 有返回值
				resultJSON = DESTool.decrypt((String) resultJSON);
				result = (String) resultJSON;
				((RefreshCallback) context).refreshForResult(result, 126);
			} catch (Exception e) {
				// If the first refreshForResult call itself throws, the callback runs a second
				// time with code 215.
				e.printStackTrace();
				((RefreshCallback) context).refreshForResult("", 215);//解密错误
			}
		} else {// 无返回值
			((RefreshCallback) context).refreshForResult("", 126);
		}
		if (showProgress) {
			// cancel() rather than dismiss() also fires any OnCancelListener set on the dialog.
			progressDialog.cancel();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showProgress) {
			progressDialog.show();
		}

	}

}
