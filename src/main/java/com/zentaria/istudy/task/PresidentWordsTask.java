/*
 * Requests one entry of president's words for a given page index, decrypts it, parses it with
 * PresidentWordsParser and passes the result to the context with the code 24. It shows no progress
 * dialog. An empty reply shows a long toast. Exceptions are printed only.
 */
package com.zentaria.istudy.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.parser.PresidentWordsParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class PresidentWordsTask extends AsyncTask{
	private Context context;
	/**
	 * Holds the decrypted reply once onPostExecute succeeds.
	 */
	String result = "";
	int pageSize;// 一页展示多少条信息
	int pageIndex;// 第几页

	public PresidentWordsTask(Context context, int index) {
		this.context = context;
		// The page size is fixed at 1, so each request asks for the single entry at page
		// pageIndex.
		this.pageSize = 1;
		this.pageIndex = index;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "PresidentWords"));
		// These keys are lower case here, unlike the PageSize and PageIndex keys in the other
		// tasks.
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		HttpRequester httpRequester = new HttpRequester();
		String resStr = (String) httpRequester.post(params);
		return resStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		String resStr = (String) result;
		super.onPostExecute(resStr);
		try {
			// The empty check sits inside the try, so one handler covers decryption, parsing and
			// the callback.
			if (resStr!=null&&!resStr.equals("")) {
				this.result = DESTool.decrypt(resStr);
				PresidentWordsParser pWsParser = new PresidentWordsParser(
						this.result);
				((RefreshCallback) context).refreshView(
						pWsParser.parse(this.result),
						24);
			}else {
				// A null or empty reply shows a long toast and makes no callback.
				Toast.makeText(context, "网络异常,请稍后再试!", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e3) {
			e3.printStackTrace();
			System.out.println("解密错误!");
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
