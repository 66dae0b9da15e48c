/*
 * Sends an employee number and a random code to the server's CompareYZCode method in the
 * background. It passes the decrypted reply to the context, which must implement RefreshCallback,
 * with the value 7. An empty or null reply shows a network-error toast, and a decryption failure
 * only logs; neither calls back.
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

public final class VerifyCodeTask2 extends AsyncTask {
	String empNo = "";
	String result = "";
	String random = "";
	Context context;
	ProgressDialog dialog;
	boolean noDialog;

	public VerifyCodeTask2(Context context, String empNo, String random) {
		super();
		this.context = context;
		this.empNo = empNo;
		this.random = random;
		noDialog = false;
		if (!noDialog) {
			dialog = DialogFactory2.createProgressDialog(context);
		}
	}

	@Override
	// doinbackground方法里不要放UI处理的内容.
	protected Object doInBackground(Object... args) {

		List pairs = new ArrayList();
		// Pair order differs from the other tasks, with EmpNo ahead of method.
		pairs.add(new BasicNameValuePair("EmpNo", empNo));
		pairs.add(new BasicNameValuePair("method", "CompareYZCode"));
		pairs.add(new BasicNameValuePair("Random", random));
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
				((RefreshCallback) context).refreshForResult(result, 7);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		}
		// The dialog is dismissed after every outcome, though onPreExecute does not show it.
		if (!noDialog) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
