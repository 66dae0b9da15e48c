/*
 * Requests one page of a ranking through SelectRankingList, sending the rank type, a page size of
 * 10 and the given page index. It routes the decrypted reply by select type: 35, 36 and 100 each
 * have their own stored first page in UserPreferences. For page 1, a non-empty result overwrites
 * that store, while an empty one is replaced by the stored copy before parsing with RankingParser.
 * The parsed ranking goes to the context's refreshView tagged with the type. Any other type is
 * decrypted but never delivered. A null or empty raw reply shows a toast, and decrypt or parse
 * errors are only logged.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.RankingParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.DiskCache;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RankingListTask extends AsyncTask<Object, Object, Object> {
	ProgressDialog progressDialog;
	boolean quiet;
	int type, pageSize, pageIndex;
	String rankType, result = "";
	DiskCache settings;
	UserPreferences cache = new UserPreferences();
	String tag;

	private Context context;

	/**
	 * ensure this is being called from UI thread
	 */
	public RankingListTask(String tag, Context c, String r, int i, boolean q, int selectType) {

		this.context = c;
		this.quiet = q;
		this.rankType = r;
		this.pageIndex = i;
		this.pageSize = 10;
		this.type = selectType;
		// The dialog exists only when q is false. Every later use of progressDialog is guarded by
		// the same flag, so quiet must not become false after construction.
		if (!quiet)
			progressDialog = DialogFactory2.createProgressDialog(context);

		this.tag = tag;
		settings = DiskCache.getInstance(context);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The select type is never sent. It only picks the stored slot and the callback code once
		// the reply comes back.
		nvps.add(new BasicNameValuePair("method", "SelectRankingList"));
		nvps.add(new BasicNameValuePair("RankType", rankType));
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

				// the first page is cached and reused when the server returns nothing
				if (type == 35) {
					if (result != null && !result.equals("")) {
						// Only page 1 is stored, so a later page never overwrites the saved copy;
						// for example, page 3 results are parsed and shown but not kept.
						if (pageIndex == 1) {
							cache.setGameTotalRank(context, result);
						}
						RankingParser parser = new RankingParser(result);
						((RefreshCallback) context).refreshView(parser.parseRanking(result), 35);
					} else {
						if (pageIndex == 1) {
							// This branch runs when the raw reply was non-empty but decrypted to
							// null or an empty string. Page 1 then shows the stored copy, while
							// other pages parse the empty result as it is.
							result = cache.getGameTotalRank(context);
							RankingParser parser = new RankingParser(result);
							((RefreshCallback) context).refreshView(parser.parseRanking(result), 35);
						} else {
							RankingParser parser = new RankingParser(result);
							((RefreshCallback) context).refreshView(parser.parseRanking(result), 35);
						}
					}
				} else if (type == 36) {
					// Type 36 repeats the type 35 flow against the GameGardenRank slot.
					if (result != null && !result.equals("")) {
						if (pageIndex == 1) {
							cache.setGameGardenRank(context, result);
						}
						RankingParser parser = new RankingParser(result);
						((RefreshCallback) context).refreshView(parser.parseRanking(result), 36);
					} else {
						if (pageIndex == 1) {
							result = cache.getGameGardenRank(context);
							RankingParser parser = new RankingParser(result);
							((RefreshCallback) context).refreshView(parser.parseRanking(result), 36);
						} else {
							RankingParser parser = new RankingParser(result);
							((RefreshCallback) context).refreshView(parser.parseRanking(result), 36);
						}
					}
				} else if (type == 100) {
					// Type 100 repeats the same flow against the GameCompeteRank slot.
					if (result != null && !result.equals("")) {
						if (pageIndex == 1) {
							cache.setGameCompeteRank(context, result);
						}
						RankingParser parser = new RankingParser(result);
						((RefreshCallback) context).refreshView(parser.parseRanking(result), 100);
					} else {
						if (pageIndex == 1) {
							result = cache.getGameCompeteRank(context);
							RankingParser parser = new RankingParser(result);
							((RefreshCallback) context).refreshView(parser.parseRanking(result), 100);
						} else {
							RankingParser parser = new RankingParser(result);
							((RefreshCallback) context).refreshView(parser.parseRanking(result), 100);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			Toast.makeText(context, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();

		}

		// The dialog is dismissed only when quiet is false, which is exactly when the constructor
		// created it.
		if (!quiet) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {

		super.onPreExecute();
	}
}
