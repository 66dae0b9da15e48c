/*
 * Requests one page of the employee's credit records, decrypts the reply and passes the parsed
 * list to the context with the code 18. Only the first page is also written to the preferences
 * cache. The silent flag decides whether a progress dialog is created, shown in onPreExecute and
 * dismissed in onPostExecute. A parse failure still calls back, with an empty list. An empty
 * response only shows a toast.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.MyCreditParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class CreditListTask extends AsyncTask {
	Context context;
	ProgressDialog dialog;// 欲开启的dialog
	boolean silent; // 是否全静默
	private String empNo = ""; // 员工帐号
	/**
	 * The constructor overwrites both defaults with its arguments.
	 */
	private int pageSize = 10;// 一页展示多少条信息
	private int pageIndex = 1;// 第几页
	UserPreferences cache = new UserPreferences();// 缓存

	public CreditListTask(Context context, String empNo, int pageIndex,
			int pageSize, boolean silent) {
		this.context = context;
		this.empNo = empNo;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.silent = silent;
		// The same flag guards show and dismiss, so the dialog is never touched while it is null.
		if (!silent) {
			String loading = context.getString(R.string.loading_please_wait);
			this.dialog = DialogFactory2.createProgressDialog(context);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "selectMyCredit"));
		params.add(new BasicNameValuePair("EmpNo", empNo));
		// Page numbers are sent as decimal strings, for example pageIndex 2 becomes "2".
		params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
		HttpRequester httpRequester = new HttpRequester();
		String resStr = (String) httpRequester.post(params);
		return resStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		String resStr = (String) result;
		super.onPostExecute(resStr);
		if (resStr!=null&&!resStr.equals("")) {
			try {
				resStr = DESTool.decrypt(resStr);
				// Only page 1 is cached, so loading page 2 or later never replaces the cached
				// first page.
				if (pageIndex == 1) {
					cache.setIntegral(context, resStr);
				}
				MyCreditParser parser = new MyCreditParser(resStr);
				((RefreshCallback) context).refreshView(parser.parse(resStr),
						18);
			} catch (Exception e) {
				// On any exception the caller still gets a callback with an empty list and the
				// same code 18, so it can clear or stop loading.
				e.printStackTrace();
				((RefreshCallback) context).refreshView(new ArrayList(),
						18);
			}
		}else {
			// A null or empty reply produces a toast and no callback.
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
		}
		if (!silent) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!silent) {
			dialog.show();
		}
	}

}
