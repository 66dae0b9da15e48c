/*
 * Fetches the detail of one knowledge-share item by ID and delivers the parsed result to the
 * hosting screen through RefreshCallback with 105. The constructor creates a progress dialog,
 * onPreExecute shows it and onPostExecute dismisses it at the end. Any failure in decrypting or
 * parsing delivers an empty list instead, so the screen always receives a callback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.ShareDetailParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/*
 * 知识分享详情异步任务
 * */
public final class ShareDetailTask extends AsyncTask {
	String result = "";
	ArrayList items = new ArrayList();
	private Context context;
	/**
	 * Never changed after initialization, so the dialog is always shown.
	 */
	boolean showProgress = true;
	String id;
	ProgressDialog progressDialog;

	public ShareDetailTask(Context sl, String id) {
		this.context = sl;
		this.id = id;
		String msg = context.getString(R.string.loading_please_wait);
		progressDialog = DialogFactory2.createProgressDialog(sl);

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (showProgress) {
			progressDialog.show();
		}
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("method","GetShareDetial"));
		nameValuePairs.add(new BasicNameValuePair("Id", id));
		HttpRequester httpRequester = new HttpRequester();
		String response = httpRequester.post(nameValuePairs);
		return response;
	}

	@Override
	protected final void onPostExecute(Object response) {
		super.onPostExecute((String) response);
		try {
			// There is no empty-reply check here. A null or empty response goes straight to
			// decrypt, and any exception it raises is caught below.
			result = DESTool.decrypt((String) response);
			ShareDetailParser sdp=new ShareDetailParser(result);
			((RefreshCallback) context).refreshView(sdp.parse(), 105);
		} catch (Exception e) {
			// Failures are printed and replaced by an empty list with the same 105, so the caller
			// handles success and failure through one method.
			e.printStackTrace();
			System.out.println("解密错误!");
			((RefreshCallback) context).refreshView(
					new ArrayList(), 105);
		}

		// Runs after both paths and closes the dialog shown in onPreExecute.
		progressDialog.dismiss();
	}

}
