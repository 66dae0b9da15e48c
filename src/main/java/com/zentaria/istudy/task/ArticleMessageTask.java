/*
 * Posts a message on an article and reports the decrypted reply to the screen that started it. The
 * constructor builds the progress dialog, and onPreExecute shows it on the UI thread.
 * doInBackground then sends a "GiveArticleMsg" form with the employee number, blog id and text on
 * a worker thread. onPostExecute decrypts the reply back on the UI thread and hands it to the
 * context, which must implement RefreshCallback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ArticleMessageTask extends AsyncTask {

	private Context context;
	private String blogId ="";
	private String empNo = "";
	private String content = "";
	/**
	 * Set to true by the constructor, so the dialog is both shown in onPreExecute and dismissed in
	 * onPostExecute.
	 */
	boolean showDialog ;
	ProgressDialog progressDialog;
	public ArticleMessageTask(Context context,String blogId,String empNo,String content){
		 this.blogId  = blogId;
		 this.context = context;
		 this.showDialog = true;
		this.empNo = empNo;
		this.content = content;
		context.getString(R.string.loading_please_wait);
		progressDialog = DialogFactory2.createProgressDialog(context);
	}
	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GiveArticleMsg"));
		params.add(new BasicNameValuePair("EmpNo",empNo));
		params.add(new BasicNameValuePair("BlogId", blogId));
		params.add(new BasicNameValuePair("Content", content));
		HttpRequester httpRe = new HttpRequester();
		return httpRe.post(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
        String jsonResult = (String)result;
        super.onPostExecute(jsonResult);
        try {
        	// A decrypt failure is reported as an empty string with code 215 rather than 109, so
        	// the caller can tell the two outcomes apart by code alone.
        	jsonResult =DESTool.decrypt(jsonResult);
        	RefreshCallback rfc =(RefreshCallback)context;
        	rfc.refreshForResult(jsonResult, 109);
        } catch (Exception e) {
        	e.printStackTrace();
        	RefreshCallback rfc =(RefreshCallback)context;
        	rfc.refreshForResult("", 215);
        	System.out.println("解密错误!");
        }
    	// Runs after either branch of the try, so the dialog closes even when decryption fails.
    	if (showDialog){
    		progressDialog.dismiss();
    	}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showDialog){
			progressDialog.show();
		}
	}
	
}
