/*
 * Searches courses by keyword one page at a time. doInBackground posts SelectCourseByKey with the
 * key, an employee number, a page size of 10 and the page index. onPostExecute passes the
 * decrypted, unparsed reply to the context's refreshForResult with code 160. When no employee
 * number is given, the task uses the value from UserPreferences.getLoginEmpno instead. A progress
 * dialog is created in the constructor and dismissed once the reply has been handled.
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

/**
 * @描述：輸入關鍵字後,搜索出來的課程異步.
 */
public final class SelectCourseByKeyTask extends AsyncTask<Object, Object, Object> {
	//關鍵字
	String key;
	//工號
	String empNo;
	//標记：是否保留進度對話框
	boolean keepDialog = false;
	//對話框
	ProgressDialog progressDialog;
	UserPreferences userSession = new UserPreferences();
	//Context
	Context context;
	//服務器返回的結果
	String result;
	//每一頁的課程數
	int pageSize = 10;
	//第幾頁
	int pageIndex = 1;
	
	/**
	 * The index argument is the page number sent as PageIndex, and it replaces the default of 1.
	 */
	public SelectCourseByKeyTask(Context context, String key, String empNo, int index) {
		this.context = context;
		this.key = key;
		this.empNo = empNo;
		this.keepDialog = false;
		this.pageIndex = index;
		if (!this.keepDialog) {
			this.progressDialog = DialogFactory2.createProgressDialog(this.context);
        }
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "SelectCourseByKey"));
		param.add(new BasicNameValuePair("Key", this.key));
		// Both null and empty count as missing. The fallback is written back into empNo and is
		// read from preferences on the worker thread, not in the constructor.
		if(this.empNo == null || this.empNo.equals("")){
			this.empNo = userSession.getLoginEmpno(context);
		}
		param.add(new BasicNameValuePair("EmpNo", this.empNo));
		param.add(new BasicNameValuePair("PageSize", String.valueOf(this.pageSize)));
		// For example, index 2 sends PageSize "10" and PageIndex "2".
		param.add(new BasicNameValuePair("PageIndex", String.valueOf(this.pageIndex)));
		HttpRequester requester = new HttpRequester();
		return requester.post(param);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		String jsonString = (String) result;
		if (jsonString != null && !jsonString.equals("")) {
			try {
				//解密返回結果
				this.result = DESTool.decrypt(jsonString);
				((RefreshCallback)this.context).refreshForResult(this.result, 160);
			} catch (Exception e) {
				// A decryption or callback failure is only printed; the dialog is still dismissed
				// below.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			// A null or empty reply shows the generic error toast.
			Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
		}
		//取消進度對話框
		if (!keepDialog) {
			this.progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
