/*
 * Requests one page of ten completed courses for an employee and caches the first page through
 * UserPreferences. The result, parsed by CompletedCourseParser, goes to the context under code 15.
 * The silent flag decides at construction whether a progress dialog exists at all. onPreExecute
 * and onPostExecute check the same flag before touching the dialog, so they never use the null
 * field.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.CompletedCourseParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 我的课程done
 * 
 *
 */
public final class CompletedCourseTask  extends AsyncTask{
	
	Context context;
	String empNo;
	String result = "";
	int pageIndex, pageSize;
	boolean silent;		//请求过程中,是否允许操作页面
	ProgressDialog progressDialog;
	UserPreferences store = new UserPreferences();

	public CompletedCourseTask(Context context, String empNo, int pageIndex, boolean silent){
		this.context = context;
		this.empNo = empNo;
		this.silent = silent;
		this.pageSize = 10;
		this.pageIndex = pageIndex;
		// When silent is true, progressDialog stays null, so every later use of it must stay
		// behind the same !silent check.
		if (!this.silent) {
			progressDialog = DialogFactory2.createProgressDialog(context);
		}
	}

    @Override
    protected Object doInBackground(Object... params) {
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
		mparams.add(new BasicNameValuePair("method", "selectCompletedCourse"));
		mparams.add(new BasicNameValuePair("EmpNo", this.empNo));
		mparams.add(new BasicNameValuePair("PageSize", String.valueOf(this.pageSize)));
		mparams.add(new BasicNameValuePair("PageIndex", String.valueOf(this.pageIndex)));
		
		String result = new HttpRequester().post(mparams);
		return result;

    }

    @Override
    protected void onPostExecute(Object result) {
		
    	String newvaule =(String)result;
		super.onPostExecute(newvaule);
		
		try {
			
			 //RefreshCallback接口的刷新
			
			
			if (!TextUtils.isEmpty(newvaule)) {
				this.result = DESTool.decrypt(newvaule);
				// Only page 1 is stored, so the cache always holds the start of the list and later
				// pages never overwrite it.
				if (this.pageIndex == 1) {
					//第一页数据才缓存
					store.setMyCourseDone(context, this.result);
				}
				CompletedCourseParser cp = new CompletedCourseParser(this.result);
				((RefreshCallback) context).refreshView(cp.parse(this.result), 15);
			
			} else {
				Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Exceptions from decoding or parsing are only printed; no callback and no toast
			// follow.
			e.printStackTrace();
		}

		if (!silent) {
			progressDialog.dismiss();
		}

    }

    @Override
    protected void onPreExecute() {
		super.onPreExecute();

		if (!silent) {
			progressDialog.show();
		}
    }
}
