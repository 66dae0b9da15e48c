/*
 * Fetches the sub-categories under parentId for an employee in the given ifExam mode. The decoded
 * reply string goes to the context unparsed, under code 207. silent is fixed false, so the dialog
 * created in the constructor is always dismissed after the reply.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 二级课程类别.
 */
public final class SecondCourseTypeTask extends AsyncTask {
	Context context;

	boolean silent; // 请求过程中,是否允许操作页面
	ProgressDialog progressDialog;
	private String empNo="";
	private String result; 
	private String parentId="";
	private String ifExam ="";

	public SecondCourseTypeTask(Context context, String empNo,String parentId,String ifExam) {
		this.context = context;
		this.empNo = empNo;
		this.parentId = parentId;
		this.ifExam=ifExam;
		
		silent = false;

		progressDialog = DialogFactory2.createProgressDialog(context);

	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
	

		mparams.add(new BasicNameValuePair("method", "GetSecondCourseType"));
		mparams.add(new BasicNameValuePair("EmpNo", this.empNo));
		mparams.add(new BasicNameValuePair("ParentId", this.parentId));
		// ifExam is forwarded exactly as given, so an empty string is sent as an empty field.
		mparams.add(new BasicNameValuePair("IfExam", this.ifExam));

		String result = new HttpRequester().post(mparams);
		return result;
	}

	// result 二级课程类别
	@Override
	protected void onPostExecute(Object result) {
		String newvaule = (String) result;

		super.onPostExecute(newvaule);
		// A null or empty reply shows the task_err_msg resource and makes no callback.
		if (newvaule != null && !newvaule.equals("")) {

			try {

				// If decoding throws, the error is printed and the receiver gets no callback, but
				// the dialog below is still dismissed.
				this.result = DESTool.decrypt(newvaule);

				((RefreshCallback) context).refreshForResult(this.result, 207);

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");

			}
		} else {
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT)
					.show();
		}
		if (!silent) {
			progressDialog.dismiss();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
