/*
 * Sends one employee number in the background. A non-empty reply is decrypted and passed on with
 * the value 34, and the context must implement RefreshCallback. An empty or null reply shows a
 * network-error toast instead.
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

import org.apache.http.message.BasicNameValuePair;

// 调用CheckRace接口,结果回调给context
public final class RaceCheckTask extends AsyncTask {
	String result;
	Context context;
	String empNo = "";
	ProgressDialog dialog;
	boolean noDialog;

	public RaceCheckTask(Context context, String empno) {
		super();
		this.context = context;
		empNo = empno;
		noDialog = false;
		if (!noDialog) {
			String msg = context.getString(R.string.loading_please_wait);
			// The dialog is created here and dismissed in onPostExecute, but onPreExecute does not
			// show it.
			dialog = DialogFactory2.createProgressDialog(context);
		}
	}

	@Override
	// doinbackground方法里不要放UI处理的内容.
	protected Object doInBackground(Object... args) {

		ArrayList pairs = new ArrayList();
		pairs.add(new BasicNameValuePair("method", "CheckRace"));
		pairs.add(new BasicNameValuePair("EmpNo", empNo));
		Object obj = new HttpRequester().post(pairs);
		return obj;
	}

	@Override
	protected void onPostExecute(Object obj) {
		String enc = (String) obj;
		super.onPostExecute(enc);
		if (enc == null || enc.equals("")) {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			try {
				result = DESTool.decrypt(enc);
				((RefreshCallback) context).refreshForResult(result, 34);
			} catch (Exception e) {
				// A decryption failure prints the stack trace only, with no toast and no callback.
				e.printStackTrace();
			}
		}
		if (!noDialog) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
