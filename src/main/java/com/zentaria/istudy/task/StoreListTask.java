/*
 * Loads one page of the employee's saved stores, filtered by store name and type, with a fixed
 * page size of 10. A non-empty reply is decrypted, cached if it is the first unfiltered page,
 * parsed with MyStoreInfoParser and passed to the context with the code 20. The silent flag
 * decides whether the dialog is created, shown in onPreExecute and dismissed in onPostExecute.
 * Empty replies and failures give no message and no callback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.MyStoreInfoParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class StoreListTask extends AsyncTask{
	private Context context;
	ProgressDialog dialog;// 欲开启的dialog
	boolean silent; // 是否全静默
	/**
	 * Holds the decrypted reply once onPostExecute succeeds.
	 */
	private String result = "";
	String empNo = "";
	String storeName = "";
	String storeType = "";
	int pageSize;// 一页展示多少条信息
	int pageIndex;// 第几页
	UserPreferences cache = new UserPreferences();// 缓存
	
	public StoreListTask(Context context, String empNo, String storeName, String storeType, int index, boolean silent) {
		this.context = context;
		this.empNo = empNo;
		this.storeName = storeName;
		this.storeType = storeType;
		this.silent = silent;
		this.pageSize = 10;
		this.pageIndex = index;
		// The dialog is created only when not silent, and both show and dismiss check the same
		// flag.
		if (!silent) {
			String loading = context.getString(R.string.loading_please_wait);
			this.dialog = DialogFactory2.createProgressDialog(context);
		}
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "selectMyStore"));
		params.add(new BasicNameValuePair("EmpNo", empNo));
		// Type and name are both sent as given; an empty type is also what decides caching below.
		params.add(new BasicNameValuePair("StoreType", storeType));
		params.add(new BasicNameValuePair("StoreName", storeName));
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
		try {
			// TextUtils.isEmpty is true for both null and "", so neither reaches decryption, and
			// neither shows a message.
			if (!TextUtils.isEmpty(resStr)) {
				this.result = DESTool.decrypt(resStr);
				// Only page 1 with an empty store type is cached. For example, pageIndex 1 with
				// type "" is stored, while pageIndex 2, or any non-empty type, is not. storeType
				// must not be null here.
				if (pageIndex == 1 && storeType.equals("")) {
					cache.setCollection(context, this.result);
				}
				MyStoreInfoParser parser = new MyStoreInfoParser(this.result);
				((RefreshCallback) context).refreshView(parser.parse(this.result),
						20);
			}
		} catch (JSONException e) {
			// Both handlers only print the stack trace, so a failure leaves the view without a
			// callback.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block, so the dialog closes on failure or an empty reply too.
		if (!silent) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown before the background request starts, and closed in onPostExecute.
		if (!silent) {
			dialog.show();
		}
	}

}
