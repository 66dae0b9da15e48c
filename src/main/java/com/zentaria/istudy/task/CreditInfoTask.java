/*
 * Fetches one employee's credit info and hands it to the calling screen. The constructor stores
 * the employee number and builds a progress dialog, and onPreExecute shows that dialog.
 * doInBackground then posts the GetCreditInfo request on a worker thread. onPostExecute runs on
 * the UI thread, where it decrypts and parses the reply and passes the resulting list to the
 * context under code 14. The context must implement RefreshCallback, because every result path
 * casts it.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.CreditParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public  final class CreditInfoTask extends AsyncTask {

    ProgressDialog progressDialog;

    private String empNo = "";
    boolean silent;
    private Context context;
    public CreditInfoTask(Context paramContext, String pEmpNo) {
        this.context = paramContext;
        this.empNo = pEmpNo;
        // silent is always false here, so the dialog is always created, shown and dismissed.
        this.silent = false;
        if (!this.silent) {
            paramContext.getString(R.string.loading_please_wait);
            this.progressDialog = DialogFactory2.createProgressDialog(this.context);
        }
        return;
    }

    @Override
    protected final Object doInBackground(Object... paramArrayOfObject) {
        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("method","GetCreditInfo"));
        nameValuePairs.add(new BasicNameValuePair("EmpNo",empNo));
        HttpRequester httpRequester = new HttpRequester();
        // The response text goes unchanged to onPostExecute, which treats it as the encrypted
        // payload.
        String url = httpRequester.post(nameValuePairs);
        return url;
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        String result = (String)paramObject;
        super.onPostExecute(result);
        // Any exception from decrypting, parsing or the callback falls to the catch. The catch
        // still refreshes the screen under code 14, but with an empty list.
        try {
            String url = DESTool.decrypt(result);
            Log.e("","decoded===>"+url);
            CreditParser creditParser = new CreditParser(url);
            ArrayList processCreditInfo = creditParser.parseCreditInfo(url);
            ((RefreshCallback)this.context).refreshView(processCreditInfo,14);
        } catch (Exception e) {
            e.printStackTrace();
            ((RefreshCallback)this.context).refreshView(new ArrayList(),14);
        }

        // This runs after both the success and failure paths, so the dialog closes either way.
        if (!this.silent) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!this.silent) {
            this.progressDialog.show();
        }
    }
}
