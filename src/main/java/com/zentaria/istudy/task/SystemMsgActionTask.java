/*
 * Runs one of two operations on a system message chosen by action: 131 posts DeleteSystemMsg, and
 * 132 posts SelectSystemMsgDetail. For 131 the decrypted text goes to refreshForResult with code
 * 131. For 132 it is parsed with SystemMsgDetailParser and the list goes to refreshView with code
 * 132. The dialog is created in the constructor, shown in onPreExecute and cancelled at the end of
 * onPostExecute.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.SystemMsgDetailParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class SystemMsgActionTask extends AsyncTask<Object, Object, Object> {

	private Context context;
	private String result;
	private String id;
	ProgressDialog progressDialog;
	/**
	 * Fixed to true, so the dialog always exists when onPostExecute cancels it without a check.
	 */
	private boolean showProgress;
	private int action;

	public SystemMsgActionTask(Context context, String id, int action) {
		this.context = context;
		this.id = id;
		this.showProgress = true;
		this.action = action;
		if (showProgress)
			progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Starts as an empty string, so an action other than 131 or 132 makes no request and
		// onPostExecute shows the network toast.
		Object resultJSON = "";
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		if (action == 131) {
			qparams.add(new BasicNameValuePair("method", "DeleteSystemMsg"));
			qparams.add(new BasicNameValuePair("ID", id));
			resultJSON = new HttpRequester().post(qparams);
		} else if (action == 132) {
			qparams.add(new BasicNameValuePair("method", "SelectSystemMsgDetail"));
			qparams.add(new BasicNameValuePair("ID", id));
			resultJSON = new HttpRequester().post(qparams);
		}
		
		return resultJSON;
	}

	@Override
	protected void onPostExecute(Object resultJSON) {
		super.onPostExecute(resultJSON);
		if (resultJSON != null && !((String) resultJSON).equals("")) {
			try {
				// Both branches decrypt the same way; they differ in whether the text is parsed
				// and which callback method receives it.
				if(action == 131){//返回结果判断
					String str = (String) resultJSON;
					result = DESTool.decrypt(str);
					((RefreshCallback) context).refreshForResult(result, 131);
				}else if(action == 132){
					String str = (String) resultJSON;
					result = DESTool.decrypt(str);
					// 解析返回信息
					SystemMsgDetailParser parser = new SystemMsgDetailParser(result);
					// The parser receives the decrypted text both at construction and in parse.
					ArrayList systemMsg = parser
							.parse(result);
					((RefreshCallback) context).refreshView(systemMsg, 132);
				}
				
			} catch (JSONException e) {
				// Only JSONException is caught; other exceptions from decryption or the callbacks
				// propagate out of onPostExecute.
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT)
					.show();
		}

		// Unguarded, which relies on showProgress having been true when the dialog was built.
		progressDialog.cancel();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showProgress)
			progressDialog.show();
	}
}
