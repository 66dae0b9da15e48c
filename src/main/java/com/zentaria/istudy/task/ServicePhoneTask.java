/*
 * Fetches the service phone text through GetServicePhone and passes the decrypted string straight
 * to the context's refreshForResult with code 228, with no parser. A null or empty reply is
 * reported as an empty string with the same code. A decryption failure is logged and nothing is
 * delivered. This class creates the dialog in its constructor and dismisses it at the end, but
 * never shows it.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ServicePhoneTask extends AsyncTask<Object, Object, Object> {
	ProgressDialog progressDialog;
	boolean quiet;
	String result = "";
	private Context context;

	public ServicePhoneTask(Context c) {
		context = c;

		// quiet is still false at this point, so the dialog is created, and the dismiss in
		// onPostExecute has an object to act on.
		if (!quiet)
			progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("method", "GetServicePhone"));

		HttpRequester request = new HttpRequester();
		return request.post(nvps);
	}

	@Override
	protected final void onPostExecute(Object response) {
		String s = (String) response;
		super.onPostExecute(s);

		if (s != null && !s.equals("")) {
			try {
				result = DESTool.decrypt(s);
				((RefreshCallback) context).refreshForResult(result, 228);

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");

			}
		} else {
			((RefreshCallback) context).refreshForResult("", 228);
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
