/*
 * Retrieves one page of a teacher's scores for a given year, 10 per page. It sends the list from
 * ScoreListParser.parseTeacherScores to the RefreshCallback context with code 225. The dialog is
 * created in the constructor, shown in onPreExecute and dismissed after the reply is handled, all
 * under hideDialog. TextUtils.isEmpty treats a null reply the same as an empty one.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.ScoreListParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class TeacherScoreTask extends AsyncTask {

    Context context;
    int pageSize;
    String empNo = "";
    boolean hideDialog;
    String year;
    ProgressDialog progressDialog;
    int pageIndex;
    String result;
	/**
	 * year is sent exactly as given, so the caller chooses its format. hideDialog must stay as set
	 * here, because the constructor, onPreExecute and onPostExecute all read it.
	 */
	public TeacherScoreTask(Context context,String empNo,String year,int pageIndex,boolean hideDialog) {
		super();
		this.context = context;
		
		this.empNo = empNo;
		this.pageIndex = pageIndex;
		this.pageSize = 10;
		
		this.hideDialog = hideDialog;
		
		this.year = year;
		if (!hideDialog) {
        progressDialog = DialogFactory2.createProgressDialog(context);
		}
	}

    @Override
    protected Object doInBackground(Object... arg0) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("method", "TeacherScore"));
        params.add(new BasicNameValuePair("EmpNo", empNo));
        params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
        params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("Year", year));

        HttpRequester req = new HttpRequester();
        return req.post(params);
    }

    @Override
    protected void onPostExecute(Object string) {
        String currentResult = (String) string;
        super.onPostExecute(currentResult);
        // The try wraps the emptiness check as well as decryption and parsing. Any failure is only
        // printed, and no callback is made.
        try {
 		
        
		        if (!TextUtils.isEmpty(currentResult)) {
						String decryptedStr = DESTool.decrypt(currentResult);
						result = decryptedStr;
						ScoreListParser parser = new ScoreListParser(result);
						((RefreshCallback) context).refreshView(parser.parseTeacherScores(result),225);
				}else {
					 // Shown for a null or empty reply, with no callback.
					 Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
				}
        } catch (Exception e) {
            e.printStackTrace();
        }
        			
        // Sits after the try, so the dialog is dismissed whether handling succeeded or threw.
        if (!hideDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        if (!hideDialog) {
            progressDialog.show();
        }
    }

}
