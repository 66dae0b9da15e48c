/*
 * Posts a login status query to the server on a background thread and passes the raw reply to
 * activity.handler as message 211, which LoginCheckHandler decodes. SignInConfirmListener starts
 * it with remark "IN".
 */
package com.zentaria.istudy.utilities;

import android.os.Build;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class LoginStatusRequest implements Runnable {
	
	final BaseActivity activity;
	
	private String loginEmpno;
	private String remark;

	public LoginStatusRequest(BaseActivity activity, String loginEmpno,
			String remark) {
		super();
		this.activity = activity;
		this.loginEmpno = loginEmpno;
		this.remark = remark;
	}

	@Override
	public final void run() {
		List list = new ArrayList();
		list.add(new BasicNameValuePair("method", "IsAPPIsLogin"));
		list.add(new BasicNameValuePair("Empno", loginEmpno));
		String temppwd = "";
		// The stored password is decrypted before sending; if that throws, EmpPwd is sent as an
		// empty string.
		try {
			temppwd = DESTool.decrypt(activity.appPreferences.getUserPwd(activity));
		} catch (Exception e1) {
		}
		list.add(new BasicNameValuePair("EmpPwd", temppwd));
		list.add(new BasicNameValuePair("BuildModel", android.os.Build.MODEL));
		// May be null or "" when neither the device id nor the Wi-Fi MAC can be read.
		String uuid = activity.appPreferences.getDeviceIdentifier(activity);
		list.add(new BasicNameValuePair("Mac", uuid));
		list.add(new BasicNameValuePair("Remark", remark));
		String pass = (new HttpRequester()).post(list);
		Message message = new Message();
		message.what = 211;
		message.obj = pass;
		 activity.handler.sendMessage(message);
	}
	

}
