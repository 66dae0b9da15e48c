/*
 * Loads the detail record for one tech item, identified by techId and requested for an employee
 * number. It passes the TechDetailParser result to the RefreshCallback context with code 116.
 * hideDialog is always false here, so a dialog is always created and then dismissed after the
 * reply is handled.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.TechDetailParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class TechDetailTask extends AsyncTask {

    Context context;
    String techId;
    ProgressDialog progressDialog;
    boolean hideDialog;
    /**员工号*/
    String empNo; 

	public TechDetailTask(Context context, String techId,String empNo) {
		super();
		this.context = context;
		// Fixed to false, so the dialog branch below always runs.
		this.hideDialog = false;
		this.techId = techId;
		this.empNo = empNo;
		
		if (!hideDialog) {
        progressDialog = DialogFactory2.createProgressDialog(context);
		}
	}

    @Override
    protected Object doInBackground(Object... arg0) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("method", "GetTechDetial"));
        params.add(new BasicNameValuePair("TechId", techId));
        /*添加员工号参数*/
        params.add(new BasicNameValuePair("EmpNo", empNo)); 

        HttpRequester req = new HttpRequester();
        return req.post(params);
    }

    @Override
    protected void onPostExecute(Object string) {
        String currentResult = (String) string;
        super.onPostExecute(currentResult);
        if (currentResult!=null&&!currentResult.equals("")) {
			try {
				String decryptedStr = DESTool.decrypt(currentResult);
				// The decrypted text goes straight to the parser and is not kept in a field.
				TechDetailParser parser = new TechDetailParser(decryptedStr);
				((RefreshCallback) context).refreshView(parser.parse(decryptedStr),116);
			} catch (Exception e) {
				// Decrypt or parse failures print a message and make no callback, leaving the view
				// unchanged.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		}else{
			// A null or empty reply shows the error toast and skips the callback.
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
			            
		}
        // Reached on every path, because hideDialog is always false.
        if (!hideDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


}
