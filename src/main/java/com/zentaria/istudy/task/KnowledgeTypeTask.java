/*
 * Loads the list of knowledge types through GetKnowledgeType. It decrypts the reply with DESTool,
 * parses it with KnowledgeTypeParser and gives the list to the context's refreshView with code
 * 102. quiet is fixed to true in the constructor, so onPreExecute does not show the dialog.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.KnowledgeTypeParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class KnowledgeTypeTask extends AsyncTask<Object, Object, Object> {
	ProgressDialog progressDialog;
	boolean quiet;
	String result = "";
	ArrayList items = new ArrayList();

	private Context context;

	/**
	 * ensure this is being called from UI thread
	 */
	public KnowledgeTypeTask(Context c) {
		this.context = c;
		this.quiet = true;
		c.getString(R.string.loading_please_wait);
		progressDialog = DialogFactory2.createProgressDialog(context);

	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("method", "GetKnowledgeType"));

		HttpRequester request = new HttpRequester();
		return request.post(nvps);
	}

	@Override
	protected final void onPostExecute(Object response) {
		String s = (String) response;
		super.onPostExecute(s);

		// There is no null or empty check here: such a reply goes into decrypt. Any failure falls
		// to the catch, which still calls refreshView with an empty list under code 102, so the
		// caller receives a list either way.
		try {
			result = DESTool.decrypt(s);
			KnowledgeTypeParser parser = new KnowledgeTypeParser(result);
			((RefreshCallback) context).refreshView(parser.parse(result), 102);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("解密错误!");

			((RefreshCallback) context).refreshView(new ArrayList<>(), 102);
		}

		// Dismissed regardless of quiet. The constructor always creates the dialog, so this
		// reference is not null.
		progressDialog.dismiss();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!quiet) {
			progressDialog.show();
		}
	}

}
