/*
 * Drives a quiz race through three request types chosen by action. Action 36 checks one answer
 * (CheckRaceAnswer), 37 submits a result to the ranking (InsertRank) and 205 sends
 * InsertRankBefore with the employee number and count. The constructor stores every field
 * regardless of action, doInBackground builds only the parameters that action needs, and
 * onPostExecute passes the decrypted reply to refreshForResult using the action itself as the
 * code. The alive flag controls the progress dialog: when alive is false, the dialog is created in
 * the constructor, shown in onPreExecute and dismissed after the reply. Action 37 reports back
 * even on failure, while the other actions show a toast on an empty reply.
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

public final class RaceTask2 extends AsyncTask<Object, Object, Object> {
	//Context
	Context context;
	//用戶名
	String empNo;
	//答題結果
	String result = "";
	//題目ID
	String titleId;
	//答案
	String answer;
	//問題
	String question;
	//請求類型
	int action;
	//答題總數
	int number;
	//錯題數
	String error;
	//用時
	int count;
	//標记：是否保留進度對話框
	boolean keepDialog = false;
	//對話框
	ProgressDialog progressDialog;

	/**
	 * With alive true no dialog is created, so onPreExecute and onPostExecute skip it as well.
	 */
	public RaceTask2(Context context, String empNo, String titleId, String error, int number, int count, boolean alive, int action) {
		this.context = context;
		this.empNo = empNo;
		this.number = number;
		this.keepDialog = alive;
		this.titleId = titleId;
		this.error = error;
		// Action 36 posts the question id and the chosen answer, as 37 does with titleId and error.
		this.question = titleId;
		this.answer = error;
		this.action = action;
		this.count = count;
		
		if (!this.keepDialog) {
			this.progressDialog = DialogFactory2.createProgressDialog(this.context);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Any action other than 36, 37 or 205 posts this list empty, without even a method
		// parameter.
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		if(action == 36){//答題
			param.add(new BasicNameValuePair("method", "CheckRaceAnswer"));
			param.add(new BasicNameValuePair("EmpNo", this.empNo));
			param.add(new BasicNameValuePair("Question", this.question));
			param.add(new BasicNameValuePair("Answer", this.answer));
			
		} else if(action == 37){//提交排行榜
			param.add(new BasicNameValuePair("method", "InsertRank"));
			param.add(new BasicNameValuePair("EmpNo", this.empNo));
			// Number and Count are sent as decimal strings, so a number of 20 and a count of 35 go
			// out as "20" and "35".
			param.add(new BasicNameValuePair("Number", String.valueOf(this.number)));
			param.add(new BasicNameValuePair("Error", this.error));
			param.add(new BasicNameValuePair("TitleID", this.titleId));
			param.add(new BasicNameValuePair("Count", String.valueOf(count)));
			
		} else if (action == 205) {
			param.add(new BasicNameValuePair("method", "InsertRankBefore"));
			param.add(new BasicNameValuePair("EmpNo", this.empNo));
			param.add(new BasicNameValuePair("Count", String.valueOf(count)));
		}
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
				this.result = DESTool.decrypt((String)jsonString);
				// For any other action value the reply is decrypted, but no callback is made.
				if(action == 36){//答題
					//更新畫面
					((RefreshCallback)this.context).refreshForResult(this.result, 36);
					
				} else if (action == 37) {//提交排行榜
					//更新畫面
					((RefreshCallback)this.context).refreshForResult(this.result, 37);
					
				} else if (action == 205) {
					//更新畫面
					((RefreshCallback)this.context).refreshForResult(this.result, 205);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Only action 37 is told about the failure, through an empty string; the other
				// actions only print it.
				if(action == 37){
					//更新畫面
					((RefreshCallback)this.context).refreshForResult("", 37);
				}
				System.out.println("解密错误!");
			}
		} else {
			// Here too, action 37 gets an empty-string callback in place of the toast that every
			// other action shows.
			if (action == 37) {
				//更新畫面
				((RefreshCallback)this.context).refreshForResult("", 37);
			} else {
				Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
			}
		}
		//取消進度對話框
		if(!keepDialog){
			this.progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog exists only when alive was false, which matches the check in the constructor.
		if(!keepDialog){
			this.progressDialog.show();
		}
	}
}
