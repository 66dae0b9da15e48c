/*
 * Fetches the achievement information for one employee number in the background and passes the
 * decrypted reply to the context's refreshForResult with code 178. doInBackground posts a single
 * SelectMyAchieveInfo request through HttpRequester. onPostExecute then either decrypts and
 * forwards the text or, for a null or empty reply, shows the task_err_msg toast. The context must
 * implement RefreshCallback for the cast to succeed.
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
 * 请求个人成就信息
 */
public final class AchieveInfoTask extends AsyncTask<Object, Object, Object> {
	private Context context;
	private String empNo = "";
	private String result;
	private ProgressDialog progressDialog;
	private boolean hideProgress;

	/**
	 * hideProgress is set to false, so the dialog is always built here and is non-null when
	 * dismissed.
	 */
	public AchieveInfoTask(Context context, String empNo) {
		this.context = context;
		this.empNo = empNo;
		this.hideProgress = false;
		if (!hideProgress)
			progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("method", "SelectMyAchieveInfo"));
		qparams.add(new BasicNameValuePair("EmpNo", empNo));
		Object resultJSON = new HttpRequester().post(qparams);
		return resultJSON;
	}

	@Override
	protected void onPostExecute(Object resultJSON) {
		super.onPostExecute(resultJSON);
		// A null reply and an empty reply both take the toast branch, and the callback is not
		// called for either.
		if (resultJSON != null && !((String) resultJSON).equals("")) {
			try {
				String str = (String) resultJSON;
				result = DESTool.decrypt(str);
				((RefreshCallback) context).refreshForResult(result, 178);
			} catch (Exception e) {
				// A failure in decryption or in the callback is only logged: no toast appears and
				// the screen receives nothing.
				e.printStackTrace();
				System.out.println("解密错误!");
			}

		} else {
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT)
					.show();
		}

		// Reached on every path, so dismissal happens whether or not the reply was usable.
		if (!hideProgress) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
