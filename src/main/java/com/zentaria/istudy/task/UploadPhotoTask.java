/*
 * Uploads an employee's photo, given by the caller as a string, and passes the decrypted reply to
 * the hosting screen. doInBackground posts method=UploadPhoto with EmpNo and Photo; onPostExecute
 * decrypts and calls refreshForResult with the code 134, so the context must implement
 * RefreshCallback. The progress dialog is created because silent starts false, then shown in
 * onPreExecute and dismissed after the reply.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class UploadPhotoTask extends AsyncTask<Object, Void, Object> {
	private Context context;
	boolean silent;
	ProgressDialog progressDialog;
	private String decryptedResult;
	private String empNo;
	private String photoData;

	public UploadPhotoTask(Context context, String empNo, String photoData) {
		this.context = context;
		this.photoData = photoData;
		this.empNo = empNo;
		this.silent = false;
		if (!silent) {
			progressDialog = DialogFactory2.createProgressDialog(this.context);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("method",
				"UploadPhoto"));
		paramsList.add(new BasicNameValuePair("EmpNo", empNo));
		paramsList.add(new BasicNameValuePair("Photo",
				photoData));
		return new HttpRequester().post(paramsList);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultStr = (String) result;
		super.onPostExecute(resultStr);
		if (null != resultStr && !resultStr.equals("")) {
			try {
				// A decryption or cast failure is only logged, and the dialog is still dismissed
				// afterwards.
				decryptedResult = DESTool.decrypt(resultStr);
				((RefreshCallback) context).refreshForResult(decryptedResult,
						134);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			// A null or empty reply shows a network-error toast and skips the callback.
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		}
		if (!silent) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!silent) {
			progressDialog.show();
		}
	}
}
