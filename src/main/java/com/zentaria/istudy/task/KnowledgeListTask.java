/*
 * Fetches a page of knowledge-share entries filtered by type and title, and delivers the parsed
 * list to the hosting screen through RefreshCallback. doInBackground posts the query.
 * onPostExecute decrypts the reply, optionally saves the decrypted text in UserPreferences with
 * its page index, sets a flag in preferences and parses the text with KnowledgeShareParser. The
 * five-argument constructor always creates a dialog and turns caching off. The six-argument one
 * turns caching on and creates the dialog only when asked.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.KnowledgeShareParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/*
 * 知识分享列表异步任务
 * */
public final class KnowledgeListTask extends AsyncTask {
	String result = "";
	String type;
	String title;
	/**
	 * Defaults of page 1 and size 10; both constructors overwrite them.
	 */
	private int pageIndex = 1;

	private int pageSize = 10;
	ArrayList itemList = new ArrayList();
	private Context context;
	boolean showProgress = true;
	/**
	 * Controls whether each decrypted page is saved to preferences together with its page index.
	 */
	boolean cacheEnabled;
	UserPreferences prefs = new UserPreferences();
	ProgressDialog progressDialog;

	public KnowledgeListTask(Context sl, String type, String title,
			int PageIndex, int PageSize) {
		this.context = sl;
		this.type = type;
		this.title = title;
		this.pageIndex = PageIndex;
		this.pageSize = PageSize;
		// Caching stays off for this constructor, so results are shown but not saved.
		this.cacheEnabled = false;
		this.showProgress = true;
		String msg = context.getString(R.string.loading_please_wait);
		progressDialog = DialogFactory2.createProgressDialog(sl);

	}

    /*
    * 参数boolean showProgress 是否显示进度条
     */
	public KnowledgeListTask(Context sl, String type, String title,
			int PageIndex, int PageSize, boolean showProgress) {
		this.context = sl;
		this.type = type;
		this.title = title;
		this.pageIndex = PageIndex;
		this.pageSize = PageSize;
		this.cacheEnabled = true;
		this.showProgress = showProgress;
		if (showProgress) {
			String msg = context.getString(R.string.loading_please_wait);
			progressDialog = DialogFactory2.createProgressDialog(sl);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("method",
				"GetKnowledgeShare"));
		nameValuePairs.add(new BasicNameValuePair("Type", type));
		nameValuePairs.add(new BasicNameValuePair("Title", title));
		nameValuePairs.add(new BasicNameValuePair("PageIndex", String
				.valueOf(pageIndex)));
		nameValuePairs.add(new BasicNameValuePair("PageSize", String
				.valueOf(pageSize)));
		HttpRequester httpRequester = new HttpRequester();
		String response = httpRequester.post(nameValuePairs);
		return response;
	}

	@Override
	protected final void onPostExecute(Object response) {
		super.onPostExecute((String) response);
		if (response != null && !response.equals("")) {
			try {
				result = DESTool.decrypt((String) response);

				// The page index is passed along with the text, so the saved copy is tied to the
				// page it came from.
				if (cacheEnabled) {
					prefs.setKnowledgeShare(context, result, pageIndex);
				}
				// This flag is set to true on every non-empty reply that decrypts, whatever the
				// parsed content.
				prefs.setKnowledgeShareMore(context, true);
				KnowledgeShareParser parser = new KnowledgeShareParser(result);
				((RefreshCallback) context).refreshView(parser
						.parseKnowledgeShares(), 103);
			} catch (Exception e) {
				// Any failure in decrypting, saving or parsing still calls the callback with an
				// empty list. A non-empty reply therefore always produces a callback.
				e.printStackTrace();
				System.out.println("解密错误!");
				((RefreshCallback) context).refreshView(
						new ArrayList(), 103);
			}
		} else {
			// An empty or null reply only shows a toast and does not call the callback.
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT)
					.show();
		}
        // showProgress is true with the five-argument constructor and is whatever the caller
        // passed with the other. When it is false no dialog was created, which is why dismissal is
        // guarded.
        if (showProgress) {
            progressDialog.dismiss();
        }
	}

}
