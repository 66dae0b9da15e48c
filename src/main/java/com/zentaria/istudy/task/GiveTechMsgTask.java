/*
 * Posts a comment on a technology-sharing record and reports the outcome to the screen. The
 * constructor takes the employee number, record id and text, fixes the result code at 121 and
 * creates a progress dialog. doInBackground posts the three values. onPostExecute decrypts the
 * reply and calls refreshForResult on the context, which must implement RefreshCallback. Every
 * path reaches the callback at least once, so the screen learns that the request finished.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class GiveTechMsgTask extends AsyncTask<Object, Object, Object>
{
    ProgressDialog progressDialog;
    Context context;
    String empNo, techId, content;
    int resultCode;

    public GiveTechMsgTask(Context context, String empNo, String techId, String content)
    {
        this.empNo = empNo;
        this.techId = techId;
        this.content = content;
        this.context = context;
        // This code is used for a decrypted reply and for an empty one alike, so when the server
        // sends nothing the callback sees 121 with an empty string.
        this.resultCode = 121;
        // 进度条对话框
        context.getString(R.string.loading_please_wait);
        this.progressDialog = DialogFactory2.createProgressDialog(context);
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected final Object doInBackground(Object... arg0)
    {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "GiveTechMsg"));
        pairs.add(new BasicNameValuePair("EmpNo", empNo));
        pairs.add(new BasicNameValuePair("TechId", techId));
        pairs.add(new BasicNameValuePair("Content", content));
        HttpRequester httpRequester = new HttpRequester();
        return httpRequester.post(pairs);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String json = (String)obj;
        super.onPostExecute(json);
        if (json != null && !json.equals(""))
        {
            // It starts empty so that, if decrypt throws, the error callback receives an empty
            // string.
            String jsonStr = "";
            try
            {
                jsonStr = DESTool.decrypt(json);
                ((RefreshCallback)context).refreshForResult(jsonStr, this.resultCode);
            }
            catch (Exception e)
            {
                // Code 215 marks the failure. If decryption worked but the first callback threw,
                // jsonStr already holds the decrypted text, and the callback runs a second time
                // with it.
                e.printStackTrace();
                ((RefreshCallback)context).refreshForResult(jsonStr, 215);
                System.out.println("解密错误!");
            }
        }
        else
        {
            ((RefreshCallback)context).refreshForResult("", this.resultCode);
        }
        this.progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

}
