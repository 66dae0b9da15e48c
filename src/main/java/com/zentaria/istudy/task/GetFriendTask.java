/*
 * Sends a GetFriend request naming an applier and a receiver, decrypts the reply and parses it
 * with FriendListParser. The parsed result goes to the context's refreshView with code 23. The
 * constructor always creates a progress dialog, because keepDialog is set to false there, and
 * onPostExecute dismisses it after handling the reply. A null or empty reply produces the
 * task_err_msg toast. Failures while decrypting, parsing or calling back are printed and
 * swallowed.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.FriendListParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class GetFriendTask extends AsyncTask<Object, Object, Object> {
	//服務器返回的結果
	String result = "";
	//申请人
	private String applier;
	//接收人
	private String receiver;
	//Context
	private Context context;
	//標记：是否保留進度對話框
	boolean keepDialog = false;
	//對話框
	ProgressDialog progressDialog;

	/**
	 * The context is both the dialog's owner and the callback target, so it must implement
	 * RefreshCallback.
	 */
	public GetFriendTask(Context context, String applier, String receiver) {
		this.applier = applier;
		this.context = context;
		this.keepDialog = false;
		this.receiver = receiver;
		if (!this.keepDialog) {
			this.progressDialog = DialogFactory2.createProgressDialog(this.context);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "GetFriend"));
		param.add(new BasicNameValuePair("Applier", this.applier));
		param.add(new BasicNameValuePair("Receiver", this.receiver));
		HttpRequester requester = new HttpRequester();
		return requester.post(param);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		String jsonString = (String) result;
		if (jsonString != null && !jsonString.equals("")) {
			try {
				//解密返回結果
				this.result = DESTool.decrypt((String) jsonString);
				//解析返回結果
				FriendListParser parser = new FriendListParser(this.result);
				//更新畫面
				((RefreshCallback) this.context).refreshView(parser.parse(this.result), 23);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
		}
		// 取消進度對話框
		if (!keepDialog) {
			// Dismissal happens on every path, whether the reply was good, empty or failed to
			// decrypt.
			this.progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
