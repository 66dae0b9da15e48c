/*
 * Sends either an account activation request or a phone-and-code request to the server in the
 * background and hands the decrypted reply to the calling screen. The constructor builds the
 * progress dialog, onPreExecute shows it, doInBackground posts the parameters through
 * HttpRequester, and onPostExecute checks connectivity, decrypts with DESTool and calls
 * refreshForResult on the context. The action string set at construction picks both the server
 * method and the result code the callback receives, so the context must implement RefreshCallback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public final class AccountActivationTask extends
		AsyncTask<Object, Object, Object> {
	private Context context;
	/**
	 * Holds the decrypted reply once onPostExecute has run.
	 */
	private String result = "";
	private String tel = "";
	private String empNo = "";
	private String empPwd = "";
	private String code = "";
	private String action = "";
	private ProgressDialog progressDialog;
	private boolean hideProgress;

	/**
	 * Used for the CodeByTel request; empNo and empPwd keep their empty-string defaults and are
	 * not sent.
	 */
	public AccountActivationTask(Context context, String tel, String code,
			String action) {
		this.context = context;
		this.tel = tel;
		this.code = code;
		this.action = action;
		// hideProgress is fixed to false, so the dialog is always created and always non-null when
		// onPostExecute dismisses it.
		this.hideProgress = false;
		if (!hideProgress)
			progressDialog = DialogFactory2.createProgressDialog(context);
	}

	// 注册操作
	public AccountActivationTask(Context context, String empNo, String empPwd,
			String tel, String code, String action) {
		this.context = context;
		this.empNo = empNo;
		this.empPwd = empPwd;
		this.tel = tel;
		this.code = code;
		this.action = action;
		this.hideProgress = false;
		if (!hideProgress)
			progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		// The comparison is case-sensitive: only "Register" selects the activation request, and
		// any other value falls to CodeByTel.
		if (action.equals("Register")) {
			qparams.add(new BasicNameValuePair("method", "ActivateAccountNew"));
			qparams.add(new BasicNameValuePair("EmpNo", empNo));
			qparams.add(new BasicNameValuePair("EmpPwd", empPwd));
			qparams.add(new BasicNameValuePair("Tel", tel));
			qparams.add(new BasicNameValuePair("Code", code));
		} else {
			qparams.add(new BasicNameValuePair("method", "CodeByTel"));
			qparams.add(new BasicNameValuePair("Tel", tel));
			qparams.add(new BasicNameValuePair("Code", code));
		}
		// The value returned here is what AsyncTask passes to onPostExecute on the UI thread.
		Object resultJSON = new HttpRequester().post(qparams);
		return resultJSON;
	}

	@Override
	protected void onPostExecute(Object resultJSON) {
		super.onPostExecute(resultJSON);
		try {
			// 判断网络是否连接
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// A null active network counts as no connection; the check runs after the request has
			// finished.
			if (ni != null ? ni.isAvailable() : false) {
				// The reply is cast to String; an empty reply only shows the network toast and the
				// callback is not called.
				if (((String) resultJSON).equals("")) {
					Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT)
							.show();
				} else {
					String str = (String) resultJSON;
					result = DESTool.decrypt(str);
					// Activation replies arrive with code 5 and CodeByTel replies with code 210,
					// so the callback tells them apart by that number.
					if (action.equals("Register")) {
						// 注册
						((RefreshCallback) context)
								.refreshForResult(result, 5);
					} else {
						((RefreshCallback) context)
								.refreshForResult(result, 210);
					}
				}
			} else {
				Toast.makeText(context, "网络无连接，请检查设置", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			// The catch covers the cast, the decryption and the callback alike, and all of them
			// end in the same decryption-error toast.
			e.printStackTrace();
			Toast.makeText(context, "解密错误!", Toast.LENGTH_SHORT).show();
		}
		// Runs after both branches and after the catch, so the dialog closes on every path.
		progressDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!hideProgress)
			progressDialog.show();
	}

}
