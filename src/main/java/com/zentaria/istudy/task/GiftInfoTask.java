/*
 * Fetches one page of gift information for an employee and gift id, decrypts it, logs it and
 * passes the result of GiftParser.parseGifts to the context with the code 99. The silent flag
 * decides whether the progress dialog is created, shown before the request and dismissed
 * afterwards. No null or empty check is made on the reply. Any failure is only printed.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.GiftParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class GiftInfoTask extends AsyncTask {
	boolean silent; // 是否全静默
	private Context context;
	ProgressDialog dialog;// 欲开启的dialog
	/**
	 * Both defaults are replaced by the constructor arguments.
	 */
	int pageSize = 10;
	int pageIndex = 1;
	private String giftId = "";
	private String empNo = "";

	/**
	 * pageSize comes before pageIndex in this signature, the opposite of CreditListTask, so
	 * callers must keep the order straight.
	 */
	public GiftInfoTask(Context context, String empNo, int pageSize,
			int pageIndex, String giftId, boolean silent) {
		super();
		this.silent = silent;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.giftId = giftId;
		this.context = context;
		this.empNo = empNo;
		// The dialog exists only when silent is false, and both show and dismiss check the same
		// flag.
		if (!silent) {
			String loading = context.getString(R.string.loading_please_wait);
			this.dialog = DialogFactory2.createProgressDialog(context);
		}
	}

	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetGiftInfo"));
		params.add(new BasicNameValuePair("EmpNo", empNo));
		params.add(new BasicNameValuePair("GiftID", giftId));
		params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("PageIndex", String
				.valueOf(pageIndex)));
		HttpRequester httpRequester = new HttpRequester();
		String resStr = (String) httpRequester.post(params);
		return resStr;
	}

	protected void onPostExecute(Object result) {
		String resStr = (String) result;
		super.onPostExecute(resStr);
		String allGiftInfos = "";
		// A null or failed reply throws inside this block and is only printed, so no callback is
		// made.
		try {
			allGiftInfos = DESTool.decrypt(resStr);
			// The whole decrypted reply is written to the log at error level with an empty tag,
			// and also to standard output.
			Log.e("", allGiftInfos);
			System.out.println("-------------" + allGiftInfos);
			GiftParser parser = new GiftParser(allGiftInfos);
			((RefreshCallback) context).refreshView(parser
					.parseGifts(allGiftInfos),
					99);
		} catch (Exception e3) {
			e3.printStackTrace();
		}

		// Runs after the try block, so the dialog closes on failure too.
		if (!silent) {
			dialog.dismiss();
		}

	}

	protected void onPreExecute() {
		super.onPreExecute();
		if (!silent) {
			dialog.show();
		}

	}

}
