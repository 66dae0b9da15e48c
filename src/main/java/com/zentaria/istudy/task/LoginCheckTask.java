/*
 * Asks the server whether the given employee is logged in on this device, sending the stored
 * password and device details, and then either exits the app or reports the reply. requestLogin
 * builds the request and runs inside doInBackground; onPostExecute then branches on action. The
 * context must implement RefreshCallback for the reply to be delivered under the code 211.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class LoginCheckTask extends AsyncTask<Object, Void, Object> {
	private Context context;
	/**
	 * Stays empty when the stored password cannot be decrypted, and that empty value is then sent.
	 */
	private String password = "";
	boolean silent;
	ProgressDialog progressDialog;
	UserPreferences sessionHelper = new UserPreferences();
	private String loginResult;
	private String empNo;
	private String action;
	private String remark;

	/**
	 * request user login check.
	 */
	public LoginCheckTask(Context context, String currentEmpno, String remark,
			String action) {
		this.context = context;
		this.remark = remark;
		this.empNo = currentEmpno;
		silent = true;
		this.action = action;
		if (!silent) {
			progressDialog = DialogFactory2.createProgressDialog(this.context);
		}
	}

	private String requestLogin() {
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("method",
				"IsAPPIsLogin"));
		try {
			// The saved password is held encrypted in preferences and decrypted just before
			// sending; any exception is swallowed so the request still goes out.
			password = DESTool.decrypt(UserPreferences
					.getUserPwd(context));
		} catch (Exception e) {
		}
		paramsList.add(new BasicNameValuePair("Empno",
				empNo));
		paramsList.add(new BasicNameValuePair("EmpPwd",
				password));
		paramsList.add(new BasicNameValuePair("BuildModel",
				android.os.Build.MODEL));
		// Model name and the device identifier from UserPreferences are sent with the credentials
		// as BuildModel and Mac.
		String deviceIdentifier = sessionHelper.getDeviceIdentifier(context);
		paramsList.add(new BasicNameValuePair("Mac",
				deviceIdentifier));
		paramsList.add(new BasicNameValuePair("Remark", remark));
		return new HttpRequester().post(paramsList);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestLogin();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultStr = (String) result;
		super.onPostExecute(resultStr);
		// action must not be null. With "back" the reply is ignored and ActivityHelper.exitApp is
		// called; any other value decrypts and delivers the reply, or shows a network-error toast
		// when it is null or empty.
		if (this.action.equals("back")) {
			ActivityHelper.getInstance();
			ActivityHelper.exitApp(context);
		} else {
			if (null != resultStr && !resultStr.equals("")) {
				try {
					loginResult = DESTool.decrypt(resultStr);
					((RefreshCallback) context).refreshForResult(loginResult,
							211);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("解密错误!");
				}

			} else {
				Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT)
						.show();
			}
		}
		if (!silent) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!silent) {
			progressDialog.show();
		}
	}
}
