/*
 * Fetches the list of other gifts with a request that carries only the method name. The reply is
 * decrypted, parsed with OtherGiftParser and passed to the context with the code 98. silent is
 * always false, so the dialog is shown in onPreExecute and dismissed in onPostExecute. Any failure
 * is only printed.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.OtherGiftParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class OtherGiftTask extends AsyncTask {
	private Context context;
	ProgressDialog dialog;// 欲开启的dialog
	/**
	 * The constructor always sets this to false.
	 */
	private boolean silent; // 是否全静默

	public OtherGiftTask(Context context) {
		this.context = context;
		this.silent = false;
		String loading = context.getString(R.string.loading_please_wait);
		this.dialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetOtherGiftInfo"));
		HttpRequester httpRequester = new HttpRequester();
		String resStr = (String) httpRequester.post(params);
		return resStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		String resStr = (String) result;
		super.onPostExecute(resStr);

		// There is no null or empty check. A failed request throws in here and is only printed,
		// and no callback is made.
		try {
			String otherGiftInfo = DESTool.decrypt(resStr);
			OtherGiftParser parser = new OtherGiftParser(otherGiftInfo);
			((RefreshCallback) context).refreshView(parser
					.parse(otherGiftInfo),
					98);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		// Runs after the try block, so the dialog closes whether or not the reply was handled.
		if (!silent) {
			dialog.dismiss();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown before the background request starts, and closed in onPostExecute.
		if(!silent){
			dialog.show();
		}
	}

}
