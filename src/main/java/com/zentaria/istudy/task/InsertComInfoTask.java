/*
 * Posts a message from a sender to a receiver as an InsertComInfo request. The decrypted server
 * reply goes back, unparsed, to the context's refreshForResult with code 31. A progress dialog is
 * created in the constructor and dismissed after the reply is handled. keepDialog keeps its
 * default of false, so that dismissal runs on every path.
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

public final class InsertComInfoTask extends AsyncTask<Object, Object, Object> {
	String result = "";
	//Context
	Context context;
	//信息的收发者的工编
	String sender;
	/**
	 * The message body, sent as the Info parameter.
	 */
	String info;
	String receiver;
	//標记：是否保留進度對話框
	boolean keepDialog = false;
	//對話框
	ProgressDialog progressDialog;
	
	public InsertComInfoTask(Context context, String sender, String info,	String receiver) {
		this.context = context;
		this.sender = sender;
		this.info = info;
		this.receiver = receiver;
			this.progressDialog = DialogFactory2.createProgressDialog(
					this.context);

	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "InsertComInfo"));
		param.add(new BasicNameValuePair("Sender", this.sender));
		param.add(new BasicNameValuePair("Receiver", this.receiver));
		// Parameters go out in the order Sender, Receiver, Info, which differs from the
		// constructor's argument order of sender, info, receiver.
		param.add(new BasicNameValuePair("Info", info));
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
				//更新畫面
				((RefreshCallback) this.context).refreshForResult(this.result,
						31);
			} catch (Exception e) {
				// A failure to decrypt or to call back is only printed, and the user sees no
				// toast.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			// A null or empty reply shows the generic error toast; the dialog is still dismissed
			// below.
			Toast.makeText(this.context, R.string.task_err_msg,
					Toast.LENGTH_SHORT).show();
		}
		// 取消進度對話框
		if (!keepDialog) {
			this.progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
