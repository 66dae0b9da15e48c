/*
 * Loads one page of friend messages for an employee through GetFriendsMsg, using a fixed page size
 * of 10 and the page index given to the constructor. The dialog is shown in onPreExecute and
 * dismissed in onPostExecute, both gated on quiet. A non-empty reply is decrypted with DESTool,
 * parsed with FriendsMsgParser and passed to the context's refreshView with code 21. A null or
 * empty reply shows a toast, while a decryption or parse failure is only logged.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.FriendsMsgParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class FriendsMsgTask extends AsyncTask<Object, Object, Object> {

	ProgressDialog progressDialog;
	boolean quiet;
	private String result = "", empNo;
	int pageSize, pageIndex;
	private Context context;

	/**
	 * ensure this is being called from UI thread
	 */
	public FriendsMsgTask(Context c, String empno, int i) {
		this.empNo = empno;
		this.context = c;
		this.pageSize = 10;
		// The index is passed through unchanged, so the caller decides which numbering base is
		// sent to the server.
		this.pageIndex = i;
		this.quiet = false;
		progressDialog = DialogFactory2.createProgressDialog(this.context);

	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("method", "GetFriendsMsg"));
		nvps.add(new BasicNameValuePair("EmpNo", empNo));
		// Both numbers go out as decimal strings, since every form value is a String; for example,
		// size 10 and index 2 become "10" and "2".
		nvps.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
		nvps.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));

		HttpRequester request = new HttpRequester();
		return request.post(nvps);
	}

	@Override
	protected final void onPostExecute(Object response) {
		String s = (String) response;
		super.onPostExecute(s);
		if (s != null && !s.equals("")) {
			try {
				result = DESTool.decrypt(s);
				FriendsMsgParser parser = new FriendsMsgParser(result);
				((RefreshCallback) context).refreshView(parser.parse(result), 21);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			Toast.makeText(context, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
		}

		if (!quiet) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {

		super.onPreExecute();
		if (!quiet) {
			progressDialog.show();
		}
	}

}
