/*
 * Sends the employee's credentials with device details to the login endpoint, and passes the
 * decrypted reply, split on commas, to the hosting screen. The constructor sets showProgress to
 * false. Because the constructor and onPreExecute both test its negation, a progress dialog is
 * always created and shown. doInBackground posts the eleven parameters. onPostExecute first checks
 * connectivity, then decrypts, splits and hands the pieces to refreshView with 5, and finally
 * dismisses the dialog on every path.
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

import org.apache.http.message.BasicNameValuePair;

/**
 * Login 异步数据任务
 */
public final class LoginTask extends AsyncTask {
	private Context context;
	private String empNo = "";
	private String empPwd = "";
	private String result = "";
	private boolean showProgress;
	private ProgressDialog progressDialog;

	String deviceId = "";
	String token = "";
	String macAddress = "";
	String ip = "";
	String system = "";
	String appVersion = "";
	String deviceModel = "";
	String deviceVersion = "";

	public LoginTask(Context context, String empNo, String empPwd, String DeviceId, String Token, String MacAddress,
                     String IP, String System, String AppVersion, String DeviceModel, String DeviceVersion) {
		this.context = context;
		this.empNo = empNo;
		this.empPwd = empPwd;
		// With showProgress false, the negated checks below make the dialog unconditional for this
		// task.
		this.showProgress = false;
		this.deviceId = DeviceId;
		this.token = Token;
		this.macAddress = MacAddress;
		this.ip = IP;
		this.system = System;
		this.appVersion = AppVersion;
		this.deviceModel = DeviceModel;
		this.deviceVersion = DeviceVersion;

		if (!showProgress) {
			progressDialog = DialogFactory2.createProgressDialog(context);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!showProgress) {
			progressDialog.show();
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("method", "UserLoginIn"));
		nameValuePairs.add(new BasicNameValuePair("EmpNo", empNo));
		nameValuePairs.add(new BasicNameValuePair("EmpPwd", empPwd));
		nameValuePairs.add(new BasicNameValuePair("deviceId", deviceId));
		nameValuePairs.add(new BasicNameValuePair("token", token));
		nameValuePairs.add(new BasicNameValuePair("macAddress", macAddress));
		nameValuePairs.add(new BasicNameValuePair("IP", ip));
		nameValuePairs.add(new BasicNameValuePair("system", system));
		nameValuePairs.add(new BasicNameValuePair("appVersion", appVersion));
		nameValuePairs.add(new BasicNameValuePair("deviceModel", deviceModel));
		nameValuePairs.add(new BasicNameValuePair("deviceVersion", deviceVersion));
		HttpRequester httpRequester = new HttpRequester();
		String response = httpRequester.post(nameValuePairs);
		return response;
	}

	@Override
	protected final void onPostExecute(Object response) {
		super.onPostExecute((String) response);
		try {
			// Connectivity is checked only once the reply has arrived, so an offline device still
			// makes the request and then sees the no-connection toast.
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			// No active network counts as unavailable.
			boolean available = networkInfo != null ? networkInfo.isAvailable()
					: false;
			if (available) {
				// A null response throws here and falls into the catch, which shows the error
				// toast.
				if (!((String) response).equals("")) {
					result = DESTool.decrypt((String) response);
					ArrayList items = new ArrayList();
					// Example: a decrypted reply "a,b,c" becomes the list [a, b, c], a reply
					// without commas becomes a one-element list, and split drops trailing empty
					// pieces.
					String[] intList = result.split(",");
					for (int i = 0; i < intList.length; i++) {
						items.add(intList[i]);
					}
					((RefreshCallback) context).refreshView(
							items, 5);
				} else {
					Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(context, "网络无连接，请检查设置", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any exception from the cast, decryption or callback lands here and shows a toast;
			// the callback is then not reached.
			e.printStackTrace();
			Toast.makeText(context, "解密错误!", Toast.LENGTH_SHORT)
					.show();
		}

		// Dismissal sits outside the try, so it runs after the success, toast and error paths
		// alike.
		progressDialog.dismiss();
	}
}
