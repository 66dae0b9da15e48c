/*
 * Loads the course categories for an employee and stores the decoded reply under one of two
 * preference entries. Which entry is chosen depends on whether ifExam is empty. The same string
 * then goes to the context under code 159. The caller's silent flag decides whether a dialog is
 * created and later dismissed.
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
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class CourseTypeTask extends AsyncTask {
	private Context context;
	boolean silent; // 请求过程中,是否允许操作页面
	ProgressDialog progressDialog;
	private String empNo="";
	private String result; 
	private String ifExam ="";
	
	UserPreferences store = new UserPreferences();

	public CourseTypeTask(Context context, String empNo,String mIfExam,boolean silent) {
		this.context = context;
		this.silent = silent;
		this.empNo = empNo;
		this.ifExam=mIfExam;
		// With silent true no dialog is created, and the dismiss below is skipped under the same
		// condition.
		if (!this.silent){
			progressDialog = DialogFactory2.createProgressDialog(context);
		}

		
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
	
		mparams.add(new BasicNameValuePair("method", "SelectCourseType"));
		mparams.add(new BasicNameValuePair("EmpNo", this.empNo));
		mparams.add(new BasicNameValuePair("IfExam", this.ifExam));

		String result = new HttpRequester().post(mparams);
		return result;
	}

	// result 课程类别
	@Override
	protected void onPostExecute(Object result) {
		String newvaule = (String) result;

		super.onPostExecute(newvaule);
		// A null or empty reply shows the task_err_msg string resource and makes no callback.
		if (newvaule != null && !newvaule.equals("")) {

			try {

				this.result = DESTool.decrypt(newvaule);
				// An empty ifExam saves to the study-search entry and any other value saves to the
				// online-exam entry; a null ifExam throws here and ends in the catch.
				if (this.ifExam.equals("")) { // 在线学习
					store.setHomeStudySearch(context, this.result);
				} else {
					store.setHomeNomalOnlineExam(context, this.result);
				}

				((RefreshCallback) context).refreshForResult(this.result, 159);

			} catch (Exception e) {
				// A decoding failure is printed only, and the receiver is not told.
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
