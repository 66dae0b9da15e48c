/*
 * Fetches one question's JSON by id, decrypts it and hands the raw text to the context's
 * refreshForResult with the code 1, without parsing it. Unlike the other tasks, a true silent flag
 * here means a dialog is used: onPreExecute creates and shows it, and onPostExecute dismisses it.
 * The constructor always sets silent to true.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * <p/>
 * 发起一次试题请求
 * <p/>
 */
public final class QuestionJsonTask extends AsyncTask {
	Context context;
	ProgressDialog dialog;
	boolean silent;
	String questionId;

	public QuestionJsonTask(Context context, String questionId) {
		super();
		this.context = context;
		this.questionId = questionId;
		// With true, onPreExecute creates and shows the dialog and onPostExecute dismisses it.
		this.silent = true;
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("method", "getQuestionJson"));
		nvps.add(new BasicNameValuePair("ID", this.questionId));
		HttpRequester httpRequester = new HttpRequester();
		return httpRequester.post(nvps);
	}

	@Override
	protected void onPostExecute(Object result) {
		String resStr = (String) result;
		super.onPostExecute(resStr);
		// resStr must not be null, because equals is called on it. An empty reply shows a toast
		// and makes no callback.
		if (resStr.equals("")) {
			Toast.makeText(context,
					context.getString(R.string.task_err_msg),
					Toast.LENGTH_SHORT).show();
		} else {
			String questionJson;
			// Exceptions from decryption or the callback are dropped without any log or message.
			try {
				questionJson = DESTool.decrypt(resStr);
				((RefreshCallback) context).refreshForResult(questionJson,
						1);
			} catch (Exception e) {
			}
		}
		// The dialog exists only if onPreExecute ran with silent true, so this check matches the
		// one that created it.
		if (silent) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.silent) {
			String loading = context.getString(R.string.loading_please_wait);
			// The dialog is created here rather than in the constructor, so it exists only once
			// the task has started.
			dialog = DialogFactory2.createProgressDialog(context);
			dialog.show();
		}
	}

}
