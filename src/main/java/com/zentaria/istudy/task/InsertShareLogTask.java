/*
 * Records a share event by posting the employee number, shared content and telephone as an
 * InsertShareLog request. The decrypted reply goes to the context's refreshForResult with code
 * 128. keepDialog is set to false, and the dialog is only created when it is true, so this task
 * never builds a progress dialog and onPostExecute never touches one. Failures while decrypting or
 * calling back are printed only.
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

public final class InsertShareLogTask extends AsyncTask<Object, Object, Object> {

	private String result;
	private Context context;
	private String empNo;
	boolean keepDialog = false;
	private String content;
	private String telephone;
	ProgressDialog progressDialog;

	public InsertShareLogTask(Context context, String empNo, String content,
			String telephone) {
		this.context = context;
		this.empNo = empNo;
		this.content = content;
		this.keepDialog = false;
		this.telephone = telephone;
		// This check tests for true, the reverse of the other tasks, so with the value just set
		// progressDialog stays null.
		if (keepDialog) {
			this.progressDialog = DialogFactory2.createProgressDialog(this.context);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("method", "InsertShareLog"));
		param.add(new BasicNameValuePair("EmpNo", this.empNo));
		param.add(new BasicNameValuePair("Content", this.content));
		param.add(new BasicNameValuePair("Telephone", this.telephone));
		HttpRequester requester = new HttpRequester();
		return requester.post(param);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		String jsonString = (String) result;
		
		if (jsonString != null && !jsonString.equals("")) {
			try {
				this.result = DESTool.decrypt((String) jsonString);
				((RefreshCallback) this.context).refreshForResult(
						this.result, 128);
			} catch (Exception e) {
				// No toast or log message is shown here; only the stack trace is printed.
				e.printStackTrace();
			}
		} else {
			// A null or empty reply shows the generic task error toast; there is no dialog to
			// close afterwards.
			Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
