/*
 * Sends a new blog entry to the server as an "InsertBlog" form and returns the decrypted answer to
 * the screen that launched it. The steps run in AsyncTask order. The constructor builds the
 * dialog, onPreExecute shows it, doInBackground posts the title, picture, path, time, content,
 * teacher and type off the UI thread, and onPostExecute decrypts on the UI thread and closes the
 * dialog. The launching context has to implement RefreshCallback. Both outcomes use code 95, and a
 * failed decrypt yields an empty string.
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

public final class BlogInsertRetryTask extends AsyncTask {

	Context context;
	boolean showDialog;
	private String teacher = "";
	private String title = "";
	private String content = "";
	private String type = "";
	private String filePath = "";
	private String filePicture = "";
	private String fileTime = "";
	ProgressDialog progressDialog;
	
	/**
	 * Callers must pass picture before path, and fileTime before content. All are Strings, so a
	 * mix-up is not caught at compile time.
	 */
	public BlogInsertRetryTask(Context ctx, String teacher,String title,String filePicture, String filePath,String fileTime,String content,String type){
		this.context = ctx;
		this.teacher = teacher;
		this.title = title;
		this.filePicture = filePicture;
		this.filePath = filePath;
		this.fileTime =fileTime;
		this.content = content;
		this.type = type;
		showDialog = true;
		ctx.getString(R.string.submitAlert);
		progressDialog = DialogFactory2.createProgressDialog(ctx);
	}
	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "InsertBlog"));
		params.add(new BasicNameValuePair("Title", this.title));
		params.add(new BasicNameValuePair("FilePicture", this.filePicture));
		params.add(new BasicNameValuePair("FilePath", this.filePath));
		params.add(new BasicNameValuePair("FileTime", this.fileTime));
		params.add(new BasicNameValuePair("Content", this.content));
		params.add(new BasicNameValuePair("Teacher", this.teacher));
		params.add(new BasicNameValuePair("Type", this.type));
		HttpRequester h = new HttpRequester();
		// The post result is handed unchanged to onPostExecute, where it is treated as encrypted
		// text.
		return h.post(params);
	}
	@Override
	protected void onPostExecute(Object result) {
        String jsonResult = (String) result;
        super.onPostExecute(jsonResult);
        try {
        	// The reply is not checked for null or empty before decrypt. Any exception here is
        	// logged and reported as an empty result, and the dialog is still dismissed.
        	jsonResult = DESTool.decrypt(jsonResult);
            RefreshCallback rfc =(RefreshCallback)context;
            rfc.refreshForResult(jsonResult, 95);
        } catch (Exception e) {
        	e.printStackTrace();
        	((RefreshCallback) context).refreshForResult("", 95);
        }  
        // The flag is never cleared after construction, so this dismiss always follows the
        // callback.
        if(showDialog){
        	progressDialog.dismiss();
        }
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(showDialog){
			progressDialog.show();
		}
	}
}
