/*
 * Loads or deletes an entry of the user's mistake list in the background and reports to the
 * context as a RefreshCallback. With action "delete" it posts DeleteMyError and calls back with
 * the value 166. Otherwise it fetches MyErrorDetail or reuses cachedData without touching the
 * network. It then parses the decrypted text with MyErrorParser and passes the items to
 * refreshView with the value 167. The progress dialog is created in the constructor and dismissed
 * after the reply, but this class never shows it.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.CheckMistasksMain;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.MyErrorParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class ErrorDetailTask extends AsyncTask {
	ProgressDialog dialog;
	String errorId;
	String result = "";
	boolean noDialog = false;
	String errorType;
	ArrayList items = new ArrayList();
	int order;
	String action;
	String cachedData;

	public ErrorDetailTask(Context context, String errorId, String errorType,
			int order, String action, String cachedData) {
		super();
		this.context = context;
		this.errorId = errorId;
		this.errorType = errorType;
		this.order = order;
		this.action = action;
		this.cachedData = cachedData;
		noDialog = false;
		if (!noDialog) {
			String msg = context.getString(R.string.loading_please_wait);
			dialog = DialogFactory2.createProgressDialog(context);
		}
	}

	private Context context;

	@Override
	// doinbackground方法里不要放UI处理的内容.
	protected Object doInBackground(Object... args) {

		List pairs = new ArrayList();
		Object obj = "";
		String enc="";//从网页获取到的加密字符串
		// action and cachedData must be non-null, since equals is called on both.
		if (this.action.equals("delete")) {
			pairs.add(new BasicNameValuePair("method", "DeleteMyError"));
			pairs.add(new BasicNameValuePair("ErrorID", errorId));
			enc = new HttpRequester().post(pairs);
			obj = enc;
		} else {
			if (this.cachedData.equals("")) {
				pairs.add(new BasicNameValuePair("method", "MyErrorDetail"));
				// errorId is sent under the EmpNo key.
				pairs.add(new BasicNameValuePair("EmpNo", errorId));
				pairs.add(new BasicNameValuePair("ErrorType", errorType));
				pairs.add(new BasicNameValuePair("Order", order + ""));
				obj = new HttpRequester().post(pairs);
			} else {
				// A non-empty cache is returned as it is, so it must have the same encrypted form
				// the server sends; onPostExecute decrypts it like a fresh reply.
				obj = cachedData;
			}
		}
		return obj;
	}

	@Override
	protected void onPostExecute(Object obj) {
		String enc = (String) obj;
		super.onPostExecute(enc);
		if (enc == null || enc.equals("")) {
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT)
					.show();
		} else {
			try {
				result = DESTool.decrypt(enc);
				if (this.action.equals("delete")) {
					((RefreshCallback) context).refreshForResult(result, 166);
				} else {
						// Keeps the encrypted text, not the decrypted one, in a static field of
						// CheckMistasksMain.
						CheckMistasksMain.currentAnswer = enc;
						MyErrorParser parser = new MyErrorParser(result,
								cachedData);
						((RefreshCallback) context).refreshView(
								parser.parse(result), 167);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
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
