/*
 * Downloads the tech image list for one type and stores the decrypted reply in DiskCache, keyed by
 * that type. It then passes the TechImageParser result to the RefreshCallback context under the
 * caller's refreshType. A later run with the same type writes over the cached string. The dialog
 * is created only when hideDialog is false and is dismissed under the same flag.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.TechImageParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.DiskCache;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class TechImageTask extends AsyncTask {

	Context context;
	String type;
	ProgressDialog progressDialog;
	boolean hideDialog;
	int refreshType;
	
	String result = "";
	/** 默认的缓存机制 */
	DiskCache cacheUtil;

	public TechImageTask(Context context, String type,int refreshType,
			boolean hideDialog) {
		super();
		this.context = context;
		this.type = type;
		this.hideDialog = hideDialog;
		this.refreshType = refreshType;
		
		// Obtained up front so that onPostExecute can write to it on the UI thread.
		cacheUtil = DiskCache.getInstance(context);

		if (!hideDialog) {
			progressDialog = DialogFactory2.createProgressDialog(context);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("method", "GetTechImage"));
		params.add(new BasicNameValuePair("Type", type));

		HttpRequester req = new HttpRequester();
		return req.post(params);
	}

	@Override
	protected void onPostExecute(Object string) {
		String currentResult = (String) string;
		super.onPostExecute(currentResult);
		if (currentResult != null && !currentResult.equals("")) {
			try {
				String decryptedStr = DESTool.decrypt(currentResult);
				result = decryptedStr;
				// Caching comes before parsing, so a reply that decrypts but fails to parse is
				// still stored under type.
				cacheUtil.putString(type, result);
				TechImageParser parser = new TechImageParser(result);
				((RefreshCallback) context).refreshView(parser.parse(result),
						refreshType);
			} catch (Exception e) {
				// Failures are printed and make no callback.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			// A null or empty reply shows a long toast, with no cache write and no callback.
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_LONG)
					.show();
		}
		if (!hideDialog) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
