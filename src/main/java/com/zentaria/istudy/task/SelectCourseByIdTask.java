/*
 * Loads one page of courses under a parent node. It posts SelectCourseById with the parent id, a
 * fixed page size of 10 and the requested page index. The decrypted reply goes, unparsed, to the
 * context's refreshForResult with code 160. A progress dialog is created in the constructor, since
 * keepDialog is set to false, and it is dismissed after the reply is handled on every path.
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

public final class SelectCourseByIdTask extends AsyncTask<Object, Object, Object> {
	//節點ID
	String parentId;
	//標记：是否保留進度對話框
	boolean keepDialog = false;
	//對話框
	ProgressDialog progressDialog;
	//Context
	Context context;
	//服務器返回的結果
	String result;
	//每一頁的課程數
	int pageSize = 10;
	//第幾頁
	int pageIndex = 1;
	
	/**
	 * pageIndex is sent exactly as given, with no range check. pageSize cannot be changed through
	 * the constructor, so pageIndex 3 sends PageSize "10" and PageIndex "3".
	 */
	public SelectCourseByIdTask(Context context, String parentId, int pageIndex) {
		this.context = context;
		this.parentId = parentId;
		this.keepDialog = false;
		this.pageIndex = pageIndex;
		if (!this.keepDialog) {
			this.progressDialog = DialogFactory2.createProgressDialog(this.context);
        }
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "SelectCourseById"));
		param.add(new BasicNameValuePair("ParentId", this.parentId));
		param.add(new BasicNameValuePair("PageSize", String.valueOf(this.pageSize)));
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
				// Failures are only printed, with no toast, before the dialog is dismissed.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			// A null or empty reply shows the task_err_msg toast.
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
