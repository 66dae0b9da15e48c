/*
 * Sends an "InsertMyStore" request with the employee number, item id, type, note and description,
 * and returns the decrypted reply through refreshForResult with code 104. The context must
 * implement RefreshCallback. A null or empty reply shows the task_err_msg toast. An exception from
 * decrypt or from the callback is only logged. In every case the dialog is dismissed at the end of
 * onPostExecute.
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

public final class MyStoreInsertTask extends AsyncTask {
		private Context context;
	 	String result="";
	 	String empNo="";
	 	String id="";
	 	String type;
	 	String note;
	 	String description;
		boolean silent = false;
		ArrayList items= new ArrayList();
		ProgressDialog progressDialog;
		/**
		 * silent is forced to false in this constructor, so the dialog is always built here and
		 * the dismiss in onPostExecute always has one to close.
		 */
		public MyStoreInsertTask(Context ctx, String empNo,String id,String type,String note,String description){
			this.context = ctx;
			this.empNo = empNo;
			this.id = id;
			this.type =type;
			this.note = note;
			this.description = description;
			silent = false;
			if(!silent){
				ctx.getString(R.string.loading_please_wait);
				progressDialog = DialogFactory2.createProgressDialog(ctx);
			}
		}
		@Override
		protected Object doInBackground(Object... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "InsertMyStore"));
			// The form keys differ from the field names: note is sent as MyNote and description as
			// Des.
			params.add(new BasicNameValuePair("EmpNo",this.empNo));
			params.add(new BasicNameValuePair("ID", this.id));
			params.add(new BasicNameValuePair("Type", this.type));
			params.add(new BasicNameValuePair("MyNote", this.note));
			params.add(new BasicNameValuePair("Des", this.description));
			HttpRequester h = new HttpRequester();
			return h.post(params);
		}
		@Override
		protected void onPostExecute(Object jsonString) {
			String jsonResult =  (String)jsonString;
	        super.onPostExecute(jsonResult);
			if((null!=jsonResult)&&!jsonResult.equals("")){
		        try {
					result =DESTool.decrypt(jsonResult);
					RefreshCallback rfc = (RefreshCallback)context;
					rfc.refreshForResult(result,104);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("解密错误!");
				}
			}else{
				Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
			}
			if(!silent){
				progressDialog.dismiss();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
}
