/*
 * Submits a course comment with its star rating, author and CType to the server, and passes the
 * decrypted reply to the context's refreshForResult with code 17. The constructor stores the
 * fields and builds the dialog, and onPreExecute shows it. doInBackground then posts the IsertDis
 * method through HttpRequester, and onPostExecute decrypts, reports and dismisses. Any exception
 * during decryption or in the callback shows a submission-failed toast in place of the callback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 提交评论内容线程
 * 
 */
public final class InsertDiscussTask extends
		AsyncTask<Object, Object, Object> {
	private Context context;
	ProgressDialog progressDialog;
	private String result;
	private String courseId = "";
	private String content = "";
	private String person = "";
	private String star = "";
	boolean hideProgress;
	private String cType = "";

	/**
	 * Arguments run cid, person, content, star, cType, so person comes before content; cid is sent
	 * as CourseId.
	 */
	public InsertDiscussTask(Context context, String cid, String person,
			String content, String star, String cType) {
		this.context = context;
		this.courseId = cid;
		// hideProgress stays false, so the dialog built below is shown and later dismissed.
		this.hideProgress = false;
		this.content = content;
		this.person = person;
		this.star = star;
		this.cType = cType;
		progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("method", "IsertDis"));
		qparams.add(new BasicNameValuePair("CourseId", courseId));
		qparams.add(new BasicNameValuePair("Content", content));
		qparams.add(new BasicNameValuePair("Star", star));
		qparams.add(new BasicNameValuePair("Person", person));
		qparams.add(new BasicNameValuePair("CType", cType));

		HttpRequester httpRequester = new HttpRequester();
		Object resultJSON = httpRequester.post(qparams);
		return resultJSON;
	}

	@Override
	protected void onPostExecute(Object resultJSON) {
		super.onPostExecute(resultJSON);
		try {
			// There is no null or empty check before decryption. Whatever DESTool.decrypt does
			// with such a reply decides the path, and an exception lands in the catch below.
			resultJSON = DESTool.decrypt((String) resultJSON);
			result = (String) resultJSON;
			((RefreshCallback) context).refreshForResult(result, 17);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("解密错误!");
			// The toast tells the user the comment failed, and refreshForResult is not called on
			// this path.
			Toast.makeText(context, "评论提交失败", Toast.LENGTH_SHORT).show();
		}

		// Runs after both success and failure, so the dialog always closes.
		if (!hideProgress) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!hideProgress)
			progressDialog.show();
	}
}
