/*
 * Signs in an employee by posting an InsertSign request with the employee number. The decrypted
 * reply is returned, unparsed, to the context's refreshForResult with code 150. A progress dialog
 * is built in the constructor, because keepDialog is set to false, and it is dismissed at the end
 * of onPostExecute whatever the outcome.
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

public final class InsertSignTask extends AsyncTask<Object, Object, Object> {
	// 服務返回的信息
	private String result;
	// 用戶工號
	private String empNo;
	// 上下文
	private Context context;
	// 標识：是否顯示等待
	boolean keepDialog = false;
	// 進度條提示
	ProgressDialog progressDialog;

	public InsertSignTask(Context context, String empNo) {
		// result starts empty so it is non-null before any reply arrives; a successful decryption
		// overwrites it.
		this.result = "";
		this.context = context;
		this.empNo = empNo;
		this.keepDialog = false;
		if (!this.keepDialog) {
			String loadingMsg = this.context
					.getString(R.string.loading_please_wait);
			this.progressDialog = DialogFactory2.createProgressDialog(
					context);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "InsertSign"));
		param.add(new BasicNameValuePair("EmpNo", this.empNo));
		HttpRequester requester = new HttpRequester();
		return requester.post(param);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		String jsonString = (String) result;
		if (jsonString != null && !jsonString.equals("")) {
			try {
				// 解析返回的結果
				this.result = DESTool.decrypt(jsonString);
				// 將任務結果返回相應方法
				((RefreshCallback) this.context).refreshForResult(this.result,
						150);
			} catch (Exception e) {
				// A decryption or callback failure is printed without a toast, but the dialog
				// below is still dismissed.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			// A null or empty reply shows the task_err_msg toast.
			Toast.makeText(this.context, R.string.task_err_msg,
					Toast.LENGTH_SHORT).show();
		}
		// 取消進度條
		if (!this.keepDialog) {
			this.progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
