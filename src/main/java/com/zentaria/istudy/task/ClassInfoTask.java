/*
 * Fetches class information for one employee number through the server's selectClassInfo method.
 * It decrypts the reply with DESTool, parses it with ClassInfoParser and passes the result to the
 * context's refreshView with code 19. The progress dialog is shown in onPreExecute and dismissed
 * in onPostExecute, both gated on quiet. No empty-reply check is made first: a null or empty reply
 * goes straight to decryption.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.ClassInfoParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ClassInfoTask extends AsyncTask<Object, Object, Object> {
	ProgressDialog progressDialog;
	boolean quiet;
	String empNo, result;
	Context context;

	/**
	 * ensure this is being called from UI thread
	 */
	public ClassInfoTask(Context c, String empNo) {
		this.context = c;
		this.empNo = empNo;
		this.quiet = false;
		progressDialog = DialogFactory2.createProgressDialog(this.context);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("method", "selectClassInfo"));
		nvps.add(new BasicNameValuePair("EmpNo", empNo));

		HttpRequester request = new HttpRequester();
		return request.post(nvps);
	}

	@Override
	protected final void onPostExecute(Object response) {
		String s = (String) response;
		super.onPostExecute(s);
		System.out.println("decode:::" + s);
		// Any exception from decrypt, parse or the callback lands in the catch below, which logs
		// it and shows a toast; the dialog is still dismissed afterwards.
		try {
			result = DESTool.decrypt(s);
			System.out.println("----------------decoded" + result);
			ClassInfoParser parser = new ClassInfoParser(result);
			((RefreshCallback) context).refreshView(parser.parse(result), 19);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("解密错误!");
			Toast.makeText(context, "获取班级信息失败", Toast.LENGTH_SHORT).show();
		}

		if (!quiet) {
			progressDialog.dismiss();
		}

	}

	@Override
	protected final void onPreExecute() {

		super.onPreExecute();
		// Showing here and dismissing in onPostExecute hinge on the same quiet flag, so the two
		// stay paired.
		if (!quiet) {
			progressDialog.show();
		}
	}

}
