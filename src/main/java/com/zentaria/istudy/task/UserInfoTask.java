/*
 * Fetches the employee's profile, caches the decrypted reply and passes the parsed user
 * information to the calling screen. doInBackground posts "SelectUserInfoNew" with the employee
 * number. onPostExecute decrypts the reply, stores it with setHomeCenterEmpXinxi, parses it with
 * UserInfoParser and calls refreshView with code 2. A null or empty reply shows the task_err_msg
 * toast instead.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.UserInfoParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class UserInfoTask extends AsyncTask{
	
	private  Context context;
	boolean silent;
	String empNo;
	ProgressDialog progressDialog;
	String result;
	UserPreferences settings = new UserPreferences();
	public UserInfoTask(Context context,String empNo){
		this.context = context;
		this.empNo = empNo;
		// silent is always true and no dialog is created, so onPostExecute skips the dismiss and
		// progressDialog stays null.
		this.silent = true;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "SelectUserInfoNew"));
		params.add(new BasicNameValuePair("EmpNo", empNo));
		HttpRequester httpRe = new HttpRequester();
		return httpRe.post(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
        String jsonResult = (String) result;
        super.onPostExecute(jsonResult);
        if (jsonResult == null || jsonResult.equals("")) {
        	Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
        }else{
            try {
            	this.result = DESTool.decrypt(jsonResult);
            	// The cache is stored before parsing, so the decrypted text is kept even if
            	// UserInfoParser throws.
            	settings.setHomeCenterEmpXinxi(context, this.result);
            	UserInfoParser parser = new UserInfoParser(this.result);
            	RefreshCallback rfc = (RefreshCallback)context;
				rfc.refreshView(parser.parse(this.result),2);
            } catch (Exception e) {
            	e.printStackTrace();
            	System.out.println("解密错误!");
            }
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
