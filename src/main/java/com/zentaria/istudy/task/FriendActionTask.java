/*
 * Performs one friend-relationship operation between two user ids on the server and reports the
 * decrypted reply to the context through refreshForResult. The integer action picks the server
 * method. For 26 and 27 it also reverses which id is sent as Applier and which as Receiver. The
 * same action value is returned as the callback's result code. The constructor always builds the
 * progress dialog, and onPostExecute dismisses it on every path.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 好友修改线程
 * 
 */
public final class FriendActionTask extends AsyncTask<Object, Object, Object> {

	Context context;
	String result = "";
	/**
	 * Sent as Receiver for actions 26 and 27, and as Applier for 28, 29, 30, 203 and 1.
	 */
	String firstUserId = "";
	/**
	 * Sent as Applier for actions 26 and 27, and as Receiver for every other listed action.
	 */
	String secondUserId = "";
	/**
	 * Selects the request: 26 AgreeFriend, 27 RejectFriend, 28 ShieldFriend, 29 BlackFriend, 30
	 * DeleteFriend, and 203 or 1 CancelFriend.
	 */
	int action;
	boolean hideProgress;

	ProgressDialog progressDialog;

	public FriendActionTask(Context context, String firstUserId,
			String secondUserId, int action) {

		this.context = context;
		this.firstUserId = firstUserId;
		this.secondUserId = secondUserId;
		this.action = action;
		this.hideProgress = false;
		progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object resultJSON = null;
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		// For AgreeFriend and RejectFriend the roles are swapped relative to the other actions:
		// secondUserId goes out as Applier and firstUserId as Receiver.
		if (action == 26) {
			qparams.add(new BasicNameValuePair("method", "AgreeFriend"));
			qparams.add(new BasicNameValuePair("Applier", secondUserId));
			qparams.add(new BasicNameValuePair("Receiver", firstUserId));
		} else if (action == 27) {
			qparams.add(new BasicNameValuePair("method", "RejectFriend"));
			qparams.add(new BasicNameValuePair("Applier", secondUserId));
			qparams.add(new BasicNameValuePair("Receiver", firstUserId));
		} else if (action == 28) {
			qparams.add(new BasicNameValuePair("method", "ShieldFriend"));
			qparams.add(new BasicNameValuePair("Applier", firstUserId));
			qparams.add(new BasicNameValuePair("Receiver", secondUserId));
		} else if (action == 29) {
			qparams.add(new BasicNameValuePair("method", "BlackFriend"));
			qparams.add(new BasicNameValuePair("Applier", firstUserId));
			qparams.add(new BasicNameValuePair("Receiver", secondUserId));
		} else if (action == 30) {
			qparams.add(new BasicNameValuePair("method", "DeleteFriend"));
			qparams.add(new BasicNameValuePair("Applier", firstUserId));
			qparams.add(new BasicNameValuePair("Receiver", secondUserId));
		} else if (action == 203) {
			qparams.add(new BasicNameValuePair("method", "CancelFriend"));
			qparams.add(new BasicNameValuePair("Applier", firstUserId));
			qparams.add(new BasicNameValuePair("Receiver", secondUserId));
		} else if (action == 1) {
			qparams.add(new BasicNameValuePair("method", "CancelFriend"));
			qparams.add(new BasicNameValuePair("Applier", firstUserId));
			qparams.add(new BasicNameValuePair("Receiver", secondUserId));
		}
		// An action outside the listed values still posts, but with an empty parameter list.
		resultJSON = new HttpRequester().post(qparams);
		return resultJSON;
	}

	@Override
	protected void onPostExecute(Object resultJSON) {
		super.onPostExecute(resultJSON);
		// A null or empty reply shows the task_err_msg toast instead of calling back.
		if (resultJSON != null && !((String) resultJSON).equals("")) {
			try {
				String str = (String) resultJSON;
				result = DESTool.decrypt(str);
				// Each branch forwards the action itself as the code, so action 30 arrives as
				// refreshForResult(result, 30). An unlisted action decrypts the reply but calls
				// nothing.
				if (action == 26) {
					((RefreshCallback) context).refreshForResult(result, 26);
				} else if (action == 27) {
					((RefreshCallback) context).refreshForResult(result, 27);
				} else if (action == 28) {
					((RefreshCallback) context).refreshForResult(result, 28);
				} else if (action == 29) {
					((RefreshCallback) context).refreshForResult(result, 29);
				} else if (action == 30) {
					((RefreshCallback) context).refreshForResult(result, 30);

				} else if (action == 203) {
					((RefreshCallback) context).refreshForResult(result, 203);

				} else if (action == 1) {
					((RefreshCallback) context).refreshForResult(result, 1);
				}

			} catch (Exception e) {
				// Failures are only logged, so the screen gets no callback and no toast.
				e.printStackTrace();
				System.out.println("解密错误!");
			}

		} else {
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT)
					.show();
		}

		// hideProgress is always false here, so the dismiss always runs.
		if (!hideProgress) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}
}
