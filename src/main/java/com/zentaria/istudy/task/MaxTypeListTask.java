/*
 * Requests the list of top-level types from the server, sending only the method name. It decrypts
 * the reply, parses it with MaxTypeListParser and hands the list to the context's refreshView with
 * code 133. A null or empty reply shows the task_err_msg toast. The task takes no query input, so
 * the constructor only stores the context.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.MaxTypeListParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class MaxTypeListTask extends AsyncTask<Object, Object, Object> {
	Context context;
	String result;
	boolean hideProgress;
	ProgressDialog progressDialog;

	public MaxTypeListTask(Context context) {
		this.context = context;
		this.hideProgress = false;
		// Here a dialog is built only when hideProgress is true, and every later dialog call uses
		// the same test. With the value set above, no dialog is created, shown or cancelled.
		if (hideProgress)
			progressDialog = DialogFactory2.createProgressDialog(context);

	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("method", "SelectMaxTypeList"));
		HttpRequester httpRequester = new HttpRequester();
		Object resultJSON = httpRequester.post(qparams);
		return resultJSON;
	}

	@Override
	protected void onPostExecute(Object resultJSON) {

		super.onPostExecute(resultJSON);
		if (resultJSON != null && !((String) resultJSON).equals("")) {
			try {
				String str = (String) resultJSON;
				result = DESTool.decrypt(str);
				MaxTypeListParser parser = new MaxTypeListParser(result);
				// The parser receives the decrypted text both at construction and in parse, and
				// returns a raw list passed straight to the callback.
				ArrayList InboxMessages = parser
						.parse(result);
				((RefreshCallback) context).refreshView(InboxMessages, 133);
			} catch (JSONException e) {
				// Only JSONException is caught. Any unchecked exception from decryption, parsing
				// or the callback propagates out of onPostExecute.
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT)
					.show();
		}
		// Same condition as creation, so cancel is never reached while progressDialog is null.
		if (hideProgress) 
			progressDialog.cancel();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (hideProgress) 
			progressDialog.show();
	}

}
