/*
 * Fetches one page of the employee's online exam scores, filtered by exam name, with a fixed page
 * size of 10. On a non-empty reply it decrypts the text, caches it under its page index, marks
 * that more scores exist, parses it and passes the result to the context with the code 168. The
 * silent flag decides whether a dialog is created and later dismissed; onPreExecute only calls
 * super.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.parser.OnlineScoreParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class OnlineScoreTask extends AsyncTask {
	private Context context;
	ProgressDialog dialog;// 欲开启的dialog
	/**
	 * Holds the decrypted reply once onPostExecute succeeds.
	 */
	String result = "";
	boolean silent; // 是否全静默

	private String empNo;
	private String examName;
	int pageSize;// 一页展示多少条信息
	int pageIndex;// 第几页
	UserPreferences cache = new UserPreferences();

	public OnlineScoreTask(Context context, String empNo, String examName,
			int index, boolean silent) {
		this.context = context;
		this.silent = silent;
		// The page size is fixed at 10 whatever the caller wants.
		this.pageSize = 10;
		this.pageIndex = index;
		this.empNo = empNo;
		this.examName = examName;
		if (!silent) {
			this.dialog = DialogFactory2.createProgressDialog(context);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "SelectMyOnlineScore"));
		params.add(new BasicNameValuePair("EmpNo", empNo));
		// The exam name is sent as given and acts as the filter for the query.
		params.add(new BasicNameValuePair("ExamName", examName));
		params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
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
				this.result = DESTool.decrypt(resStr);
				// Each page is cached under its own index, and the flag below is set to true on
				// every successful reply, before parsing runs.
				cache.setHomeNomalOnlineExamScore(context,this.result,this.pageIndex);
				cache.setHomeNomalOnlineExamScoreMore(context,true);
				OnlineScoreParser parser = new OnlineScoreParser(this.result);
				((RefreshCallback) context).refreshView(parser.parse(this.result),
						168);
			} catch (Exception e2) {
				// Decryption, cache or parse failures are only printed, so no callback is made.
				e2.printStackTrace();
				System.out.println("解密错误!");
			}
		}else {
			// A null or empty reply shows a toast and makes no callback.
			Toast.makeText(context, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
		}
		// The dialog exists only when silent is false, so the same flag protects this dismiss from
		// a null dialog.
		if (!silent) {
			dialog.dismiss();
		}
	
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
