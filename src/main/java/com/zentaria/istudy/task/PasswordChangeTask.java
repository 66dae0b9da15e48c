/*
 * Changes an employee's password in the background with the FrogPwd method, sending the employee
 * number and the new password. A progress dialog is created in the constructor, shown before the
 * request and dismissed after it. A decrypted reply goes to the context, which must implement
 * RefreshCallback, with the value 1. An empty or null reply shows a network-error toast, and a
 * decryption failure only logs, so neither reaches the callback.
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

import org.apache.http.message.BasicNameValuePair;

public final class PasswordChangeTask extends AsyncTask
// 底层密码修改接口
{
	private Context context;
	private String empNo;
	private String newPassword;
	private String result;
	ProgressDialog dialog;
	boolean noDialog;// 管理任务上的加载图标显示

	public PasswordChangeTask(Context context, String empNo, String newPassword) {
		super();
		this.context = context;
		this.newPassword = newPassword;
		this.empNo = empNo;
		// Set false here, so the dialog is created, shown and dismissed.
		noDialog = false;
		if (!noDialog) {
			dialog = DialogFactory2.createProgressDialog(this.context);
		}
	}

	@Override
	protected Object doInBackground(Object... args) {

		List pairs = new ArrayList();
		pairs.add(new BasicNameValuePair("method", "FrogPwd"));
		pairs.add(new BasicNameValuePair("EmpNo", empNo));
		pairs.add(new BasicNameValuePair("EmpNewPwd", newPassword));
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
				((RefreshCallback) context).refreshForResult(result, 1);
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
		if (!noDialog) {
			dialog.show();
		}
	}

}
