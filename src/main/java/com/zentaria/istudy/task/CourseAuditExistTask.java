/*
 * Asks the server in the background whether a course audit exists for a creator and ID. It
 * decrypts the reply and passes it to the context, which must implement RefreshCallback, with the
 * value 11101. An empty or null reply calls back with an empty result; a decryption failure only
 * logs and skips the callback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class CourseAuditExistTask extends AsyncTask {
	private Context context;
	private String creator;
	private String id;
	String result = "";
	ProgressDialog dialog;
	/**
	 * Starts false, so the show and dismiss steps below run only when it is true; this class never
	 * assigns dialog.
	 */
	boolean noDialog;

	public CourseAuditExistTask(Context context, String creator, String id) {
		super();
		this.context = context;
		this.creator = creator;
		this.id = id;
		noDialog = false;
	}

	@Override
	protected Object doInBackground(Object... args) {

		List pairs = new ArrayList();
		pairs.add(new BasicNameValuePair("method", "CourseAuditExist"));
		pairs.add(new BasicNameValuePair("CREATOR", creator));
		pairs.add(new BasicNameValuePair("ID", id));
		Object obj = new HttpRequester().post(pairs);
		return obj;
	}

	@Override
	protected void onPostExecute(Object obj) {
		String enc = (String) obj;
		super.onPostExecute(enc);
		if (enc == null || enc.equals("")) {
			((RefreshCallback) context).refreshForResult(result, 11101);
		} else {
			try {
				result = DESTool.decrypt(enc);
				((RefreshCallback) context).refreshForResult(result, 11101);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		}
		if (noDialog) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (noDialog) {
			dialog.show();
		}
	}
}
