/*
 * Sends an applier, receiver and message id to the server's GetApplyFriend method on a background
 * thread. Then, on the UI thread, it decrypts the reply with DESTool, parses it with
 * ApplyFriendParser and hands the parsed data to the context's refreshView with code 25. The
 * context must implement RefreshCallback, because onPostExecute casts it without a check. A null
 * or empty reply shows a toast instead, and the progress dialog is dismissed at the end unless
 * quiet is set.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.ApplyFriendParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ApplyFriendTask extends AsyncTask<Object, Object, Object> {
	ProgressDialog progressDialog;
	boolean quiet;
	String result = "";
	String applier;
	String msgId;
	String receiver;
	Context context;
	

	/**
	 * ensure this is being called from UI thread
	 */
	public ApplyFriendTask(Context c, String r, String a, String id) {
		this.context = c;
		this.receiver = r;
		this.quiet = false;
		this.applier = a;
		this.msgId = id;
		// The dialog is built here from the context because onPostExecute dismisses it whenever
		// quiet is false, which the constructor sets.
		progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("method", "GetApplyFriend"));
		nvps.add(new BasicNameValuePair("Applier", applier));
		nvps.add(new BasicNameValuePair("Receiver", receiver));
		nvps.add(new BasicNameValuePair("MsgID", msgId));

		HttpRequester request = new HttpRequester();
		return request.post(nvps);
	}

	@Override
	protected final void onPostExecute(Object response) {
		String s = (String) response;
		super.onPostExecute(s);

		if (s != null && !s.equals("")) {
			// A failure in decryption or parsing is caught and only logged, so refreshView is not
			// called for this request.
			try {
				result = DESTool.decrypt(s);
				ApplyFriendParser parser = new ApplyFriendParser(result);
				((RefreshCallback) context).refreshView(parser.parse(result), 25);

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");

			}
		} else {
			Toast.makeText(context, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
		}

		if (!quiet) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {

		super.onPreExecute();
	}

}
