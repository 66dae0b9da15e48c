/*
 * Fetches a shared URL listing from the server on a background thread, then on the UI thread
 * decrypts it, saves it in user preferences, parses it and passes the parsed result to the context
 * with the code 72. The context must implement RefreshCallback. A progress dialog is built only
 * when silent is false, and onPostExecute dismisses it after either outcome. A null or empty
 * response shows a toast instead of calling back.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.parser.CommonUrlParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class CommonUrlTask extends AsyncTask {
	
	/**
	 * Used for toasts and preferences, and cast to RefreshCallback in onPostExecute, so it must
	 * implement that interface or the cast throws ClassCastException.
	 */
	Context context;
	String result;
	boolean silent;
	ProgressDialog dialog;
	UserPreferences cache = new UserPreferences();
	
	public CommonUrlTask(Context context, boolean silent) {
		this.context = context;
		this.silent = silent;
		if (!this.silent) {
			// When silent is true the dialog stays null, which is why the dismiss below also
			// checks for null.
			dialog = DialogFactory2.createProgressDialog(context);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "CommenUrl"));
		HttpRequester httpRequester = new HttpRequester();
		// Runs on the background thread; the cast expects post to return a String or null.
		String resStr = (String) httpRequester.post(params);
		return resStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		String resStr = (String) result;
		super.onPostExecute(resStr);
		
		if (resStr!=null&&!resStr.equals("")) {
			try {
				this.result = DESTool.decrypt(resStr);
				// The decrypted text is stored before parsing, so a JSONException from the parser
				// still leaves it cached.
				cache.setHomeNomalUseWeb(context,this.result);
				CommonUrlParser parser = new CommonUrlParser(this.result);
				((RefreshCallback) context).refreshView(parser.parse(this.result),
						72);
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(context, "解密错误!", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		}
		// Runs after both branches, so the dialog closes on success, on a parse error and on an
		// empty response.
		if (!silent&&dialog!=null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
