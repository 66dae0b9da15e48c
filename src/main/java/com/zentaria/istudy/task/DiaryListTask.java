/*
 * Fetches one page of ten diary entries for an employee and caches page 1 through setDairy. The
 * list, parsed by MyDiaryListParser, goes to the context under code 163. A dialog exists only when
 * silent is false, and onPostExecute dismisses it under that same condition.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.MyDiaryListParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 我的日志列表
 * 
 * 
 */
public final class DiaryListTask extends AsyncTask {

	private Context context;
	String empNo;
	String result = "";
	int pageIndex, pageSize;
	boolean silent; // 请求过程中,是否允许操作页面
	ProgressDialog progressDialog;
	
	UserPreferences store = new UserPreferences();

	public DiaryListTask(Context context, String empNo, int pageIndex,
			boolean silent) {
		this.context = context;
		this.empNo = empNo;
		this.silent = silent;
		this.pageSize = 10;
		this.pageIndex = pageIndex;
		if (!this.silent) {
			progressDialog = DialogFactory2.createProgressDialog(context);
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
		mparams.add(new BasicNameValuePair("method", "MyDiaryList"));
		mparams.add(new BasicNameValuePair("EmpNo", this.empNo));
		mparams.add(new BasicNameValuePair("PageSize", String
				.valueOf(this.pageSize)));
		mparams.add(new BasicNameValuePair("PageIndex", String
				.valueOf(this.pageIndex)));

		String result = new HttpRequester().post(mparams);
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		String newvaule = (String) result;
		super.onPostExecute(newvaule);

		if (newvaule != null && !newvaule.equals("")) {
			try {
				this.result = DESTool.decrypt(newvaule);
				// Only the first page is cached, so a later refresh of page 2 never replaces the
				// stored start of the list.
				if (this.pageIndex == 1) {
					store.setDairy(context, this.result);
				}
				MyDiaryListParser cp = new MyDiaryListParser(this.result);
				((RefreshCallback) context).refreshView(
						cp.parse(this.result), 163);
			} catch (Exception e) {
				// Decoding or parsing failures are printed only, with no callback and no message.
				e.printStackTrace();
			}
		} else {
			// The value 0 matches Toast.LENGTH_SHORT, so this is the short toast duration.
			final int DURATION_SHORT = 0;
			Toast.makeText(context, "网络异常，请稍后再试!", DURATION_SHORT).show();
		}

		if (!silent) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}
}
