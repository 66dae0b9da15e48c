/*
 * Handles urgent reminders for a course in one task class chosen by action. Action 10 sends
 * setWarn, 12 sends selectWarnInfo and 13 sends CancelWarn, each with the employee number and
 * course id. For 10 and 13, the decrypted reply goes unparsed to refreshForResult; for 12, it is
 * parsed with WarnInfoParser and passed to refreshView. The action number doubles as the callback
 * code. A progress dialog is created in the constructor, shown in onPreExecute and dismissed after
 * the reply, because keepDialog is set to false.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.WarnInfoParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 緊急提醒異步
 */
public final class WarnTask extends AsyncTask<Object, Object, Object> {
	//回傳結果
	String result ;
	//Context
	private Context context;
	//用戶code
	String empNo ="";
	//課程code
	String courseId ="";
	//請求類型
	int action;
	//標记：是否保留進度對話框
	boolean keepDialog = false;
	//對話框
	ProgressDialog progressDialog;
	
   /**
    * action must be 10, 12 or 13 for a method name to be sent.
    */
   public WarnTask(Context context,String empNo,String courseId,int action ){
	   this.context = context;
	   this.empNo = empNo;
	   this.courseId = courseId;
	   this.keepDialog = false;
	   this.action = action ;
	   if (action == 12) {
		   this.progressDialog = DialogFactory2.createProgressDialog(
					this.context);
		} else {
			this.progressDialog = DialogFactory2.createProgressDialog(
					this.context);
		}
   }
	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		
		// Any other action posts only EmpNo and CourseID, with no method parameter.
		if(action ==10 ){//緊急提醒
			param.add(new BasicNameValuePair("method", "setWarn"));
		}else if(action ==12 ){//緊急提醒詳細信息
			param.add(new BasicNameValuePair("method", "selectWarnInfo"));
		}else if(action ==13 ){//緊急提醒取消
			param.add(new BasicNameValuePair("method", "CancelWarn"));
		}
		// These two parameters are added for every action, after the method name.
		param.add(new BasicNameValuePair("EmpNo", this.empNo));
		param.add(new BasicNameValuePair("CourseID", this.courseId));
		HttpRequester requester = new HttpRequester();
		return requester.post(param);
	}


	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		 String jsonString = (String) result;
		if (jsonString != null && !jsonString.equals("")) {
			try {
				//解密結果
				this.result =DESTool.decrypt(jsonString);
				// For an action outside 10, 12 and 13, the reply is decrypted, but no callback is
				// made.
				if(this.action ==10 ){//緊急提醒
					((RefreshCallback)this.context).refreshForResult(this.result,10);
				}else if(this.action ==12 ){//緊急提醒詳細信息
					WarnInfoParser parser1 = new WarnInfoParser(this.result);
					((RefreshCallback)this.context).refreshView(parser1.parse(this.result), 12);
				}else if(this.action ==13 ){//緊急提醒取消
					((RefreshCallback)this.context).refreshForResult(this.result,13);
				}
			} catch (Exception e) {
				// Decryption, parse or callback failures are printed only; the dialog is still
				// dismissed below.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			// A null or empty reply shows the task_err_msg toast.
			Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
		}
		if(!this.keepDialog){
			this.progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// keepDialog was set to false in the constructor, so the dialog built there is always
		// shown here.
		if(!keepDialog){
			this.progressDialog.show();
		}
	}
}
