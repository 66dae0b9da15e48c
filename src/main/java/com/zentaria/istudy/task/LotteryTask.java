/*
 * Posts the employee number to one of three server methods chosen by the select type. It passes
 * the decrypted reply string to the context's refreshForResult together with that same type. Type
 * 61 calls HouseDays, 62 calls LotteryActivity, and any other value calls IsLotteryActivity. A
 * decryption failure is reported to the callback as an empty string. quiet is set true in the
 * constructor, so onPreExecute does not show the dialog.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class LotteryTask extends AsyncTask<Object, Object, Object> {
	ProgressDialog progressDialog;
	boolean quiet;
	String result = "", empNo = "";
	ArrayList items = new ArrayList();
	int type;

	private Context context;

	/**
	 * ensure this is being called from UI thread
	 */
	public LotteryTask(Context c, String empno, int selectType) {
		this.context = c;
		this.empNo = empno;
		this.type = selectType;
		this.quiet = true;
		c.getString(R.string.loading_please_wait);
		progressDialog = DialogFactory2.createProgressDialog(context);

	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// For example, type 62 sends method=LotteryActivity, and the reply comes back to
		// refreshForResult tagged 62 rather than with a fixed code.
		if (type == 61) {
			nvps.add(new BasicNameValuePair("method", "HouseDays"));
		} else if (type == 62) {
			nvps.add(new BasicNameValuePair("method", "LotteryActivity"));
		} else {
			nvps.add(new BasicNameValuePair("method", "IsLotteryActivity"));
		}

		nvps.add(new BasicNameValuePair("EmpNo", empNo));

		HttpRequester request = new HttpRequester();
		return request.post(nvps);
	}

	@Override
	protected final void onPostExecute(Object response) {
		String s = (String) response;
		super.onPostExecute(s);

		try {
			// A null reply is not checked separately; it reaches decrypt, and any exception routes
			// to the empty-string callback below.
			result = DESTool.decrypt(s);
			((RefreshCallback) context).refreshForResult(result, type);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("解密错误!");
			((RefreshCallback) context).refreshForResult("", type);
		}

		if (quiet) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!quiet) {
			progressDialog.show();
		}
	}

}
