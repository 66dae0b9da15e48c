/*
 * Fetches share-to-friend data with a bare ShareToFriend request. It decrypts the reply, parses it
 * with ShareToFriendParser and passes the parsed result to the context's refreshView with code
 * 129. Here keepDialog is set to true, and the dialog is created in the constructor and shown in
 * onPreExecute only when the flag is true. onPostExecute cancels the dialog unconditionally at the
 * end.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.ShareToFriendParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * @描述: ShareToFriend API 
 */
public final class ShareToFriendTask extends AsyncTask<Object, Object, Object> {

	String result;
	private Context context;
	boolean keepDialog = false;
	ProgressDialog progressDialog;

	public ShareToFriendTask(Context context) {
		this.context = context;
		// With keepDialog true the dialog is created and later shown, which is the reverse of how
		// the flag is used in the other tasks.
		keepDialog = true;
		if (keepDialog) {
			progressDialog = DialogFactory2.createProgressDialog(this.context);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "ShareToFriend"));
		HttpRequester requester = new HttpRequester();
		return requester.post(param);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		String jsonString = (String) result;
		if (jsonString != null && !jsonString.equals("")) { //接口接回的数据
			try {
				this.result = DESTool.decrypt(
						(String) jsonString);
				// The parser is built before the empty check, from the same decrypted text that
				// parse later receives.
				ShareToFriendParser parser = new ShareToFriendParser(
						this.result);
				// A reply that decrypts to an empty string shows the "获取数据异常" toast instead of
				// refreshing the screen.
				if (!this.result.equals("")) {
					((RefreshCallback) this.context).refreshView(
							parser.parse(this.result), 129);
				} else {
					Toast.makeText(this.context, "获取数据异常", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				// Only JSONException is caught; other exceptions from this block propagate out of
				// onPostExecute.
				e.printStackTrace();
			}
		} else { //接口未接回的数据，吐司提示
			Toast.makeText(this.context, R.string.task_err_msg,
					Toast.LENGTH_SHORT).show();
		}
		// Cancel runs on every path through the method, including both toast branches.
		progressDialog.cancel();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (keepDialog) {
			progressDialog.show();
		}
	}

}
