/*
 * Asks the server's GetFriendsList method about a friend for one employee number. It decrypts the
 * reply with DESTool, parses it with FriendsListParser and hands the result to the context's
 * refreshView with code 22, so the context must implement RefreshCallback. A null or empty reply
 * shows a network toast, and a decryption or parsing failure is only logged. The dialog is created
 * in the constructor and dismissed in onPostExecute unless quiet is set.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.FriendsListParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class FriendsListTask extends AsyncTask<Object, Object, Object> {

	ProgressDialog progressDialog;
	boolean quiet;
	private String result = "", empNo, friend;

	private Context context;

	/**
	 * ensure this is being called from UI thread
	 */
	public FriendsListTask(Context context, String empno, String friend) {
		this.empNo = empno;
		this.context = context;
		this.quiet = false;
		this.friend = friend;
		// Built on the calling thread from the given context, which is why the constructor must
		// run on the UI thread.
		progressDialog = DialogFactory2.createProgressDialog(this.context);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("method", "GetFriendsList"));
		nvps.add(new BasicNameValuePair("EmpNo", empNo));
		nvps.add(new BasicNameValuePair("Friend", friend));

		HttpRequester request = new HttpRequester();
		return request.post(nvps);
	}

	@Override
	protected final void onPostExecute(Object response) {
		String s = (String) response;
		super.onPostExecute(s);
		// An empty string counts as a failed request just like null, so the decryptor is never
		// handed an empty reply.
		if (s != null && !s.equals("")) {
			try {
				result = DESTool.decrypt(s);
				FriendsListParser parser = new FriendsListParser(result);
				((RefreshCallback) context).refreshView(parser.parse(result), 22);
				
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
