/*
 * Fetches one page of replies for a comment and turns each JSON entry into an AnswerItem. The list
 * goes back to the context through RefreshCallback under code 85. Unlike the other tasks here,
 * silent is set true, and the dialog is shown and dismissed when silent is true, so this task
 * always displays progress. Failures in decoding or parsing still call back with an empty list, so
 * the caller is never left waiting.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.AnswerItem;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

// 获取更多评论
public final class CommentListTask  extends AsyncTask{

	private Context context;
	
	private String commentId ="";
	
	private int pageSize=1;
	
	private int pageIndex=10;
	
	ProgressDialog progressDialog;
	boolean silent;
	/**
	 * Holds the parsed items for this one run; an AsyncTask instance can be executed only once, so
	 * each task delivers only its own page.
	 */
	ArrayList comments = new ArrayList();

	public CommentListTask(Context context ,String commentId,int pageIndex) {
		this.context = context;
		silent = true;
		// The constructor overwrites both initial field values, so a task built with pageIndex 3
		// sends PageIndex "3" and PageSize "10".
		pageSize=10;
		this.commentId=commentId;
		this.pageIndex=pageIndex;
		String waitmsg = context.getString(R.string.loading_please_wait);
		progressDialog = DialogFactory2.createProgressDialog(context);
	}

    @Override
    protected Object doInBackground(Object... params) {
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
		mparams.add(new BasicNameValuePair("method", "SelectCommentViewList"));
		mparams.add(new BasicNameValuePair("ID", commentId));
		mparams
				.add(new BasicNameValuePair("PageIndex",
						String.valueOf(this.pageIndex)));
		mparams.add(new BasicNameValuePair("PageSize", String.valueOf(this.pageSize)));
		String result = new HttpRequester().post(mparams);
        return result;
    }

    //result 	更多评论列表
    @Override
    protected void onPostExecute(Object result) {
		
    	String newvaule =(String)result;
		super.onPostExecute(newvaule);
		try {
			 //RefreshCallback接口的刷新
			
			String message = DESTool.decrypt(newvaule);
			// An empty decoded reply skips parsing but still calls back, with the list empty.
			if (message != null && !message.equals("")) {
				JSONObject json = new JSONObject(message);
				// getJSONArray and getString throw when a key is missing, so a single incomplete
				// entry aborts the whole page.
				JSONArray commentArray = json.getJSONArray("SelectCommentViewList");
				int length = commentArray.length();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						JSONObject obj = commentArray.getJSONObject(i);
						String commentator = obj.getString("EMPNAME");
						String commentatorPictureUrl = obj.getString("EMPPHOTO");
						String gradetime = obj.getString("CREATEDATE");
						String content = obj.getString("MESSAGE");
						// url and id are always empty for comments built here.
						String url="";
						String id="";
						
						AnswerItem ai = new AnswerItem(commentatorPictureUrl,
								commentator, content, gradetime,url,id);
						
						comments.add(ai);
					}
				}
			}
			((RefreshCallback) context).refreshView((ArrayList) comments, 85);
		} catch (Exception e) {
			// The catch sends a fresh empty list, so items parsed before the failure are dropped
			// rather than delivered.
			e.printStackTrace();
			System.out.println("解密错误!");
			((RefreshCallback) context).refreshView(new ArrayList(), 85);
		}
		// This task shows its dialog only when silent is true, the reverse of the other tasks.
		if (silent) {
			progressDialog.dismiss();
		}
    }

    @Override
    protected void onPreExecute() {
		super.onPreExecute();

		if (silent) {
			progressDialog.show();
		}
    }
}
