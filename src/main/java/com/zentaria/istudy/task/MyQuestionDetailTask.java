/*
 * Fetches the detail of one of the employee's questions by id and a random number, decrypts it and
 * hands the raw text to the context's refreshForResult without parsing. Non-empty text is passed
 * with the code 177. Empty text is passed as "" with the code 1. A null or empty server reply
 * shows a toast. The dialog is always created, and onPostExecute dismisses it; onPreExecute only
 * calls super.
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
 * 个人考试任务异步处理
 * 
 * <p/>
 * 发起的获取个人考试信息的请求
 * <p/>
 */
public final class MyQuestionDetailTask extends AsyncTask {
	Context context;
	ProgressDialog dialog;// 欲开启的dialog
	boolean silent; // 是否全静默

	String questionId = "";
	String empNo = "";
	String reserved = "";
	/**
	 * Sent to the server as RandomNum with the request.
	 */
	String randomNum = "";

	/**
	 * 构造方法，传入事件上下文
	 * 
	 * @param context
	 *            活动上下文
	 */
	public MyQuestionDetailTask(Context context, String questionID,
			String empNo, String randomNum) {
		this.context = context;
		this.empNo = empNo;
		this.silent = false;
		this.questionId = questionID;
		this.randomNum = randomNum;
		String loading = context.getString(R.string.loading_please_wait);
		this.dialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("method", "getMyQuestionJsonDetail"));
		nvps.add(new BasicNameValuePair("ID", questionId));
		// The key here is spelled "Empno", not "EmpNo" as in the other tasks.
		nvps.add(new BasicNameValuePair("Empno", empNo));
		nvps.add(new BasicNameValuePair("RandomNum", randomNum));
		HttpRequester httpRequester = new HttpRequester();
		// The raw result of post is returned unchanged; the String cast happens in onPostExecute.
		return httpRequester.post(nvps);
	}

	@Override
	protected void onPostExecute(Object result) {
		String resStr = (String) result;
		super.onPostExecute(resStr);
		if (resStr != null && !resStr.equals("")) {
			String MyQuestionDetail = "";
			// Any exception from decryption or the callback is dropped with no log, toast or
			// callback.
			try {
				MyQuestionDetail = DESTool.decrypt(resStr);

				// Decrypted text that is empty still reaches the callback, but with "" and the
				// code 1 instead of 177.
				if (!MyQuestionDetail.equals("")) {
					((RefreshCallback) context).refreshForResult(
							MyQuestionDetail,
							177);
				} else {
					((RefreshCallback) context).refreshForResult(
							"",
							1);
				}
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(context, context.getString(R.string.task_err_msg),
					Toast.LENGTH_SHORT).show();
		}
		// silent is always false here, so the dialog is always dismissed once the reply is
		// handled.
		if (!silent) {
			dialog.dismiss();

		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
