/*
 * Checks in the background whether an employee number can be used, via the CheckEmpnoIfUsefull
 * method. An empty or null reply shows a network-error toast and exits the app through
 * ActivityHelper. Any other reply is decrypted and passed to the context as a RefreshCallback with
 * the value 222.
 */
package com.zentaria.istudy.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

// 检查工号是否可用
public final class EmpnoCheckTask extends AsyncTask {
	String result;
	Context context;
	String empNo;
	public EmpnoCheckTask(Context context,String empNo) {
		super();
		this.context = context;
		this.empNo = empNo;
	}

	@Override
	protected Object doInBackground(Object... args) {

		List pairs = new ArrayList();
		pairs.add(new BasicNameValuePair("method", "CheckEmpnoIfUsefull"));
		pairs.add(new BasicNameValuePair("Empno", empNo));
		Object obj = new HttpRequester().post(pairs);
		return obj;
	}

	@Override
	protected void onPostExecute(Object obj) {
		String enc = (String) obj;
		super.onPostExecute(enc);
		if (enc == null || enc.equals("")) {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
			// The returned instance is discarded; exitApp is called on the class.
			ActivityHelper.getInstance();
			ActivityHelper.exitApp(context);
		} else {
			try {
				result = DESTool.decrypt(enc);
				((RefreshCallback) context).refreshForResult(result, 222);
			} catch (Exception e) {
				// A decryption failure still calls back, with an empty string, so the screen gets
				// an answer whenever a reply arrived.
				e.printStackTrace();
				((RefreshCallback) context).refreshForResult("", 222);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
