/*
 * Loads one page of exams in one of three query modes picked by type: by type id, by keyword, or
 * any other value for the remaining list. The background step builds the request from the mode,
 * the employee number and a fixed page size of 10. The UI step decrypts the reply, parses it with
 * the same type and passes it to the context with the code 165. silent is always false, so
 * onPostExecute always dismisses the dialog. onPreExecute only calls super.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.parser.ExamListParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ExamListTask extends AsyncTask {
	private Context context;
	/**
	 * Holds the decrypted reply after a successful onPostExecute.
	 */
	String result = "";
	String empNo = "";
	ProgressDialog dialog;// 欲开启的dialog
	boolean silent; // 是否全静默
	/**
	 * Stays null when the four-argument constructor is used.
	 */
	private String filterValue;// 查询数据
	int pageSize;// 一页展示多少条信息
	int pageIndex;// 第几页
	/**
	 * Compared with "id" and "key" in doInBackground; any other value selects the third request.
	 */
	String type;// 查询方式：id、key或其他

	
	/**
	 * filterValue stays null with this constructor, so a type of "id" or "key" would send a null
	 * TypeID or KeyName.
	 */
	public ExamListTask(Context context, String empNo, int index, String type) {
		super();
		this.context = context;
		this.empNo = empNo;
		this.silent = false;
		this.pageSize = 10;
		this.pageIndex = index;
		this.type = type;
		this.dialog = DialogFactory2.createProgressDialog(context);
	}

	
	public ExamListTask(Context context, String empNo, String filterValue,
			int index, String type) {
		super();
		this.context = context;
		this.filterValue = filterValue;
		this.empNo = empNo;
		this.silent = false;
		this.pageSize = 10;
		this.pageIndex = index;
		this.type = type;
		this.dialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// type must not be null, because equals is called on it and would throw
		// NullPointerException on the background thread.
		if (this.type.equals("id")) {
			params.add(new BasicNameValuePair("method", "SelectExamTypeList"));
			params.add(new BasicNameValuePair("TypeID", filterValue));
		} else if (this.type.equals("key")) {
			params.add(new BasicNameValuePair("method", "SelectExamKeyList"));
			params.add(new BasicNameValuePair("KeyName", filterValue));
		} else {
			// No filter value is sent in this mode.
			params.add(new BasicNameValuePair("method", "SelectOtherExamList"));
		}
		// These parameters are added in every mode, after the mode-specific ones.
		params.add(new BasicNameValuePair("EmpNo", empNo));
		params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
		HttpRequester httpRequester = new HttpRequester();
		String resStr = (String) httpRequester.post(params);
		return resStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		String resStr = (String) result;
		super.onPostExecute(resStr);
		
		if (resStr!=null&&!resStr.equals("")) {			
			try {
				this.result = DESTool.decrypt(resStr);
				// The parser is also given type along with the text.
				ExamListParser parser = new ExamListParser(this.result, this.type);
				((RefreshCallback) context).refreshView(parser.parse(this.result),
						165);
	
			} catch (Exception e2) {
				// Failures are only printed, with no toast and no callback.
				e2.printStackTrace();
				System.out.println("解密错误!");
			}
		}else {
			// A null or empty reply only shows a toast.
			Toast.makeText(context, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
		}
		
		if (!silent) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
