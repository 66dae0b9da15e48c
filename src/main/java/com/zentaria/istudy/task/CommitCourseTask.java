/*
 * Asks the server, off the main thread, whether an employee has signed up for a course, and hands
 * the decrypted answer back to the calling screen. The constructor stores the employee number,
 * course id and list position, and it builds a progress dialog. doInBackground posts an
 * IsCommitCourse request through HttpRequester. onPostExecute decrypts the reply, appends the
 * position and calls refreshForResult with code 156 on the context, which must implement
 * RefreshCallback, and then dismisses the dialog.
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
 * @描述：是否報名課程異步
 */
public final class CommitCourseTask extends AsyncTask<Object, Object, Object> {
	//工號
	String empNo;
	//課程編號
	String courseId;
	//服務器返回的結果
	String result;
	//Context
	Context context;
	//標记：是否保留進度對話框
	boolean keepDialog = false;
	//課程在列表中的位置
	int position = 0;
	//對話框
	ProgressDialog progressDialog;
	
	public CommitCourseTask(Context context, String empNo, String courseId, int position) {
		this.context = context;
		this.empNo = empNo;
		this.courseId = courseId;

		this.keepDialog = false;
		// The position is never sent to the server; it only travels in the callback string so the
		// caller can tell which list row the answer belongs to.
		this.position = position;
		
		if (!keepDialog) {
			this.progressDialog = DialogFactory2.createProgressDialog(this.context);
        }
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "IsCommitCourse"));
		param.add(new BasicNameValuePair("EmpNo", this.empNo));
		param.add(new BasicNameValuePair("CourseId", this.courseId));
		HttpRequester requester = new HttpRequester();
		return requester.post(param);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A null or empty reply shows the task_err_msg toast instead; the dialog is dismissed in
		// both cases.
		if (result != null && !(result.equals(""))) {
			//返回結果：是否報名課程，前端判斷返回的結果是否是true
			try {
				//解密返回結果
				this.result = DESTool.decrypt((String)result);
				// For example, a decrypted reply "true" with position 3 reaches the callback as
				// "true,3".
				this.result = this.result + "," + this.position;
				//更新畫面
				((RefreshCallback)this.context).refreshForResult(this.result, 156);
			} catch (Exception e) {
				// The catch covers any exception, including a failed cast of the context, so the
				// user sees no toast in that case and only a log line is printed.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
		}
		if(!keepDialog){
			//取消進度對話框
			this.progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
}
