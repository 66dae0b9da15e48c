/*
 * Fetches the detail for one ID from the server through the GetOnlineDetail method and passes the
 * decrypted text to the context's refreshForResult with code 165. The constructor stores the ID
 * and always builds the progress dialog. doInBackground posts the request through HttpRequester,
 * and onPostExecute decrypts, reports and dismisses. A null or empty reply shows a network-error
 * toast instead.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class OnlineDetailTask extends
		AsyncTask<Object, Object, Object> {

	private String result;
	Context context;
	private String id = "";
	ProgressDialog progressDialog;
	boolean hideProgress;

	public OnlineDetailTask(Context context, String id) {

		this.context = context;
		this.id = id;
		this.hideProgress = false;
		// Always created because hideProgress is fixed to false, which keeps the dismiss at the
		// end safe from a null dialog.
		progressDialog = DialogFactory2.createProgressDialog(context);

	}

	@Override
	protected Object doInBackground(Object... params) {

		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("method", "GetOnlineDetail"));
		qparams.add(new BasicNameValuePair("ID", id));

		Object resultJSON = new HttpRequester().post(qparams);
		return resultJSON;
	}

	@Override
	protected void onPostExecute(Object resultJSON) {
		super.onPostExecute(resultJSON);

		// Null and empty replies both skip decryption and show the toast.
		if (resultJSON != null && !((String) resultJSON).equals("")) {
			try {
				String str = (String) resultJSON;
				result = DESTool.decrypt(str);
				((RefreshCallback) context).refreshForResult(result, 165);

			} catch (Exception e) {
				// Decryption or callback failures are logged only; the screen gets neither a toast
				// nor a callback.
				e.printStackTrace();
				System.out.println("解密错误!");
			}

		} else {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		}

		// Runs on every path after the reply is handled.
		if (!hideProgress) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
