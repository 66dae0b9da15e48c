/*
 * Fetches an employee's title list, saves the decrypted reply as the home cache and passes it to
 * the calling screen. onPreExecute shows the dialog when showDialog is set, and doInBackground
 * posts "SelectTitleListInfo" with the employee number. onPostExecute decrypts the reply, stores
 * it with setHomeNomal, then calls refreshForResult with code 109. The context must implement
 * RefreshCallback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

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

public final class TitleListTask extends AsyncTask{
	
	private  Context context;
	boolean showDialog;
	String empNo="";
	ProgressDialog progressDialog;
	UserPreferences settings = new UserPreferences();
	public TitleListTask(Context context,String empNo,boolean showDialog){
		this.context = context;
		this.showDialog = showDialog;
		this.empNo = empNo;
		
		// The dialog exists only when showDialog is true. The show and dismiss calls check the
		// same flag, so they never reach a null dialog.
		if(showDialog){
			context.getString(R.string.loading_please_wait);
			progressDialog = DialogFactory2.createProgressDialog(context);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "SelectTitleListInfo"));
		params.add(new BasicNameValuePair("EmpNo",empNo));
		HttpRequester httpRe = new HttpRequester();
		return httpRe.post(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
        String jsonResult = (String) result;
        super.onPostExecute(jsonResult);
        // A null or empty reply produces neither a callback nor a toast, so the caller is not
        // notified.
        if (jsonResult!=null&&!jsonResult.equals("")) {
            try {
            	jsonResult = DESTool.decrypt(jsonResult);
            // The cache is saved before the callback, so it is kept even if the callback throws.
            settings.setHomeNomal(context, jsonResult);
            	RefreshCallback rfc =(RefreshCallback)context;
				rfc.refreshForResult(jsonResult, 109);
            } catch (Exception e) {
            	e.printStackTrace();
            	System.out.println("解密错误!");
            }
        }
        if(showDialog){
        	progressDialog.dismiss();
        }
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(showDialog){
			progressDialog.show();
		}
	}
}
