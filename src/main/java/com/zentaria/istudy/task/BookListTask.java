/*
 * Fetches one page of the book list for an employee and type, then hands the parsed items to the
 * hosting screen. The constructor optionally builds a progress dialog, and onPreExecute shows it
 * on the UI thread. doInBackground posts the request parameters through HttpRequester off the UI
 * thread. onPostExecute decrypts the reply with DESTool, parses it with BookListParser and calls
 * refreshView on the context, so the context must implement RefreshCallback or the cast fails.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.BookListParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/*
 * Book列表异步任务
 */
public final class BookListTask extends AsyncTask {
	private Context context;
	private String result;
	private String empNo;
	private String type;
	private int pageIndex;
	private int pageSize;
	private boolean showProgress;
	private ProgressDialog progressDialog;
	/**
	 * Parsed rows from the last reply; stays null until a non-empty reply parses.
	 */
	private ArrayList list;

	public BookListTask(Context context, String EmpNo, String Type,
			int PageIndex, int PageSize, boolean showProgress) {
		this.context = context;
		this.empNo = EmpNo;
		this.type = Type;
		this.pageIndex = PageIndex;
		this.pageSize = PageSize;
		this.showProgress = showProgress;
		// The dialog exists only when showProgress is true, and every later use of it checks the
		// same flag.
		if (showProgress) {
			progressDialog = DialogFactory2.createProgressDialog(context);
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (showProgress) {

			progressDialog.show();
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ArrayList nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("method", "BookList"));
		nameValuePairs.add(new BasicNameValuePair("EmpNo", empNo));
		nameValuePairs.add(new BasicNameValuePair("Type", type));
		nameValuePairs.add(new BasicNameValuePair("PageIndex", String
				.valueOf(pageIndex)));
		nameValuePairs.add(new BasicNameValuePair("PageSize", String
				.valueOf(pageSize)));
		HttpRequester httpRequester = new HttpRequester();
		String response = httpRequester.post(nameValuePairs);
		return response;
	}

	@Override
	protected final void onPostExecute(Object response) {
		super.onPostExecute((String) response);
		// TextUtils.isEmpty covers both null and "". Either case is treated as a network failure:
		// only a toast is shown and the callback is not called, so the screen keeps its old data.
		if (!TextUtils.isEmpty((String) response)) {
			try {
				result = DESTool.decrypt((String) response);
				BookListParser parser = new BookListParser();
				list = parser.parse(result, "online");
				((RefreshCallback) context).refreshView(list,
						1);
			} catch (JSONException e) {
				// A JSONException from parsing is only printed; the callback is skipped and the
				// dialog is still closed below.
				e.printStackTrace();
			}

		} else {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		}
		// Dismissal sits after both the success and the empty-reply branches, so the dialog is
		// closed either way.
		if (showProgress) {
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	}
}
