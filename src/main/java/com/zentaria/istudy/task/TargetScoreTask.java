/*
 * Requests the target score for one employee. It passes the decrypted reply text, unparsed, to the
 * context's RefreshCallback.refreshForResult with code 224. A progress dialog is always created
 * because showDialog is set to true in the constructor. onPostExecute dismisses it only if it is
 * non-null and showing.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class TargetScoreTask extends AsyncTask {

    Context context;
    String empNo = "";
    ProgressDialog progressDialog;
    boolean showDialog;
    String result;
	public TargetScoreTask(final Context context,  String empNo) {
		super();
		this.context = context;
		// Hard-wired to true, so the branch below always runs.
		this.showDialog=true;
		
		this.empNo = empNo;
		if (showDialog) {
        progressDialog = DialogFactory2.createProgressDialog(context);
		}
	}

    @Override
    protected Object doInBackground(Object... arg0) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("method", "GetTargetScore"));
        params.add(new BasicNameValuePair("EmpNo", empNo));
        HttpRequester req = new HttpRequester();
        return req.post(params);
    }

    @Override
    protected void onPostExecute(Object string) {
        String currentResult = (String) string;
        super.onPostExecute(currentResult);
        // A null or empty reply only shows a network-error toast and makes no callback.
        if (currentResult!=null&&!currentResult.equals("")) {
			try {
				String decryptedStr = DESTool.decrypt(currentResult);
				// The caller receives the raw decrypted string and must parse it itself.
				result = decryptedStr;
				((RefreshCallback) context).refreshForResult(result,224);
			} catch (Exception e) {
				// A decryption failure prints its message and makes no callback.
				System.out.println("error:"+e.getMessage());
				e.printStackTrace();
			}
		}else{
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		}
        // The isShowing check means a dialog that was never shown is left alone.
        if (progressDialog != null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
          
        super.onPreExecute();
    }

}
