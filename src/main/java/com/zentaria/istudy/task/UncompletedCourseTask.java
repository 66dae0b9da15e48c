/*
 * Loads one page of the employee's uncompleted courses and passes the parsed list to the calling
 * screen. The constructor fixes the page size at 10 and builds a dialog only when silent is false.
 * doInBackground posts "selectUnCompletedCourse" with the employee number, size and index.
 * onPostExecute decrypts the reply, caches it when this is page 1, parses it with
 * CourseInfoParser2 and calls refreshView with code 14. The context must implement
 * RefreshCallback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.CourseInfoParser2;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class UncompletedCourseTask extends AsyncTask{
	Context context;    	
	ProgressDialog progressDialog;
	String result = "";
	String empNo;
	int pageSize;
	int pageIndex;
	boolean silent;
	UserPreferences settings = new UserPreferences();
	public UncompletedCourseTask(Context context,String empNo,int pageIndex,boolean silent) {
		this.context = context;
		this.empNo = empNo;
		this.silent = silent;
		this.pageIndex = pageIndex;
		// Always 10, so page index 2 asks for the block of courses that follows the first 10.
		this.pageSize = 10;
		if(!silent){
			progressDialog = DialogFactory2.createProgressDialog(context);
		}
	} 
	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "selectUnCompletedCourse"));
		params.add(new BasicNameValuePair("EmpNo", empNo));
		params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
		HttpRequester httpRe = new HttpRequester();
		return httpRe.post(params);
	}
	@Override
	protected void onPostExecute(Object jsonString) {
		String jsonResult =  (String)jsonString;
		super.onPostExecute(jsonResult);
		// The try wraps the whole branch, so an exception from decrypt, parsing or the callback is
		// logged and the dialog below still closes.
		try {   
			if(!TextUtils.isEmpty(jsonResult)){
				result = DESTool.decrypt(jsonResult);
				// Only the first page is cached, so loading later pages never overwrites the
				// stored copy from this task.
				if(pageIndex == 1){
					settings.setMyCourseUndone(context, result);
				}
				CourseInfoParser2 parser = new CourseInfoParser2(result);
				RefreshCallback rfc = (RefreshCallback)context;
				rfc.refreshView(parser.parse(result),14);
			}else {
				Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!silent){
			progressDialog.dismiss();
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!silent){
			progressDialog.show();
		}
	}
}
