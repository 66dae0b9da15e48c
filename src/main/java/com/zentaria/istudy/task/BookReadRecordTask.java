/*
 * Records in the background that a book was read or downloaded, posting the employee number, book
 * ID and remark with the InsertBookReadOrDown method. It shows no dialog and calls back nobody:
 * onPostExecute only decrypts a non-empty reply into result, and prints the stack trace if that
 * fails.
 */
package com.zentaria.istudy.task;

import android.os.AsyncTask;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class BookReadRecordTask extends AsyncTask {
	private String id;
	private String empNo;
	private String remark;
	/**
	 * Set only in onPostExecute and only when decryption succeeds; it stays null otherwise.
	 */
	private String result;

	public BookReadRecordTask(String en, String id, String remark) {
		this.id = id;
		this.empNo = en;
		this.remark = remark;
	}

	protected final Object doInBackground(Object args[]) {
		List pairs = new ArrayList();
		pairs.add(new BasicNameValuePair("method", "InsertBookReadOrDown"));
		pairs.add(new BasicNameValuePair("EmpNo", empNo));
		pairs.add(new BasicNameValuePair("ID", id));
		pairs.add(new BasicNameValuePair("Remark", remark));
		Object obj = new HttpRequester().post(pairs);
		return obj;
	}

	protected final void onPostExecute(Object obj) {
		String enc = (String) obj;
		super.onPostExecute(enc);
		if (enc != null && !enc.equals("")) {
			try {
				result = DESTool.decrypt(enc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
