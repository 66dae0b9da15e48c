/*
 * Searches the question center by employee number and free-text content, 10 results per page. It
 * parses the decrypted JSON directly into CourseItem objects rather than using a parser class.
 * Results go to the context's RefreshCallback under refreshType, which takes effect only for 176
 * or 177. Unlike most sibling tasks, the progress dialog is created and shown in onPreExecute, so
 * it exists only once the task has been executed with hideDialog false.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.CourseItem;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class QueCenterTask extends AsyncTask {

    Context context;
    String empNo;
    String queContent;
    int pageIndex;
    int pageSize;
    ProgressDialog progressDialog;
    boolean hideDialog;
    int refreshType;

	/**
	 * refreshType is echoed back to the callback. On success, values other than 176 and 177
	 * produce no callback.
	 */
	public QueCenterTask(Context context, String empNo,String queContent,int pageIndex,int refreshType,boolean hideDialog) {
		super();
		this.context = context;
		this.empNo = empNo;
		this.queContent = queContent;
		this.pageIndex = pageIndex;
		this.pageSize = 10;
		this.hideDialog = hideDialog;
        this.refreshType = refreshType;
        
	}

    @Override
    protected Object doInBackground(Object... arg0) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("method", "SelectQueCenter"));
        params.add(new BasicNameValuePair("EmpNo", empNo));
        params.add(new BasicNameValuePair("QueContent", queContent));
        params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
        
        HttpRequester req = new HttpRequester();
        return req.post(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        String currentResult = (String) result;
        super.onPostExecute(currentResult);
        // Any exception in this block ends in the catch, which reports an empty list with code 1.
        // That includes a null reply, whose equals call throws, as well as JSON errors and missing
        // keys.
        try {
            if (currentResult.equals("")) {
                Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
            }else{
                String decryptedStr = DESTool.decrypt(currentResult);
                // An empty decrypted string is treated as no results and reported as an empty list
                // rather than as an error.
                if (!decryptedStr.equals("")) {
                    ArrayList<CourseItem> courseList = new ArrayList<CourseItem>();
                    JSONObject obj = new JSONObject(decryptedStr);
                    // Expects an object whose SelectQueCenter key holds an array. Every element
                    // must carry all seven keys, or getString throws and the whole page is
                    // dropped.
                    JSONArray arr = obj.getJSONArray("SelectQueCenter");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject currentObj = arr.getJSONObject(i);
                        String id = currentObj.getString("TITLEID");
                        String title = currentObj.getString("TITLE");
                        String remark = currentObj.getString("REMARK");
                        String dateArea = currentObj.getString("DATEAREA");
                        String picture = currentObj.getString("PICTURE");
                        String repeat = currentObj.getString("REPEATFLAG");
                        String romdomNum= currentObj.getString("ROMDOMNUM");
                        // CourseItem's constructor takes its values in this order: id, title,
                        // remark, date area, picture, repeat flag and ROMDOMNUM.
                        CourseItem course = new CourseItem(id, title, remark, dateArea, picture, repeat ,romdomNum);
                        courseList.add(course);
                        
                        
                    }
                    if (refreshType==176) {
                    	 ((RefreshCallback) context).refreshView(courseList, 176);
						}else if (refreshType==177) {
				    	 ((RefreshCallback) context).refreshView(courseList, 177);
					}
                                       
                }else{
                	 if (refreshType==176) {
                    ((RefreshCallback) context).refreshView(new ArrayList(),176);
                	}else if (refreshType==177) {
           	     ((RefreshCallback) context).refreshView(new ArrayList(), 177);
           	}
                }
            }
        } catch (Exception e) {
            // The failure code is 1, not the caller's refreshType, so callers must handle code 1
            // to clear their loading state.
            e.printStackTrace();
            ((RefreshCallback) context).refreshView(new ArrayList(), 1);
        }
        // The dialog exists here because onPreExecute created it under the same flag.
        if (!hideDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Creating and showing the dialog here, on the UI thread before doInBackground starts, is
        // what gives onPostExecute a dialog to dismiss.
        if (!hideDialog) {
            context.getString(R.string.loading_please_wait);
            progressDialog = DialogFactory2.createProgressDialog(context);
            progressDialog.show();
        }
    }

}
