/*
 * Fetches communication info with a bare CommunicationInfo request. It caches the decrypted reply
 * in user preferences, parses it with CommunicationInfoParser and passes the parsed result to the
 * context's refreshView with code 161. The keep argument decides whether a progress dialog exists
 * at all. When keep is false, the dialog is built in the constructor and dismissed in
 * onPostExecute; when keep is true, no dialog is ever created.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.CommunicationInfoParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class CommunicationInfoTask extends
		AsyncTask<Object, Object, Object> {
	// 服務器返回的結果
	String result;
	// Context
	Context context;
	// 標记：是否保留進度對話框
	boolean keepDialog = false;
	// 對話框
	ProgressDialog progressDialog;
	/**
	 * Stores the decrypted reply through setHomeNomalTellUs before parsing, so the stored copy is
	 * written even if parsing then fails.
	 */
	UserPreferences userSession = new UserPreferences();
   
	public CommunicationInfoTask(Context context, boolean keep) {
		this.context = context;
		this.keepDialog = keep;
		if (!this.keepDialog) {
			this.progressDialog = DialogFactory2
					.createProgressDialog(this.context);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "CommunicationInfo"));
		HttpRequester requester = new HttpRequester();
		return requester.post(param);
	}

	@Override
	protected void onPostExecute(Object result) {

		// The cast requires the background result to be a String or null.
		String jsonString = (String) result;
		if (jsonString != null && !jsonString.equals("")) {
			try {
				// 解密返回結果
				this.result = DESTool.decrypt((String) jsonString);
				// The reply is cached first, and only then parsed and sent to the screen.
				userSession.setHomeNomalTellUs(this.context,this.result);
				// 解析返回結果
				CommunicationInfoParser parser = new CommunicationInfoParser(
						this.result);
				// 更新畫面
				((RefreshCallback) this.context).refreshView(
						parser.parse(this.result),
						161);

			} catch (JSONException e) {
				// Only JSONException is caught here, so any other exception from this block
				// propagates out of onPostExecute instead of producing the toast.
				e.printStackTrace();
				Toast.makeText(this.context, "解密错误!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.context, R.string.task_err_msg,
					Toast.LENGTH_SHORT).show();
		}

		// With keep true there is nothing to dismiss, because the constructor skipped creating the
		// dialog.
		if (!this.keepDialog) {
			//對話框為NULL，將出現異常
			if (this.progressDialog != null) { 
				this.progressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}
}
