/*
 * Posts a new comment on a video to the server off the UI thread and hands the decrypted reply to
 * the hosting screen. The constructor stores the employee number, video id and text and builds a
 * progress dialog. doInBackground sends them as form pairs through HttpRequester. onPostExecute
 * then runs on the UI thread, decrypts the reply with DESTool and calls refreshForResult on the
 * context, which must implement RefreshCallback. An empty or undecryptable reply still reaches the
 * callback, as an empty string.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class AddVideoCommentTask extends AsyncTask<Object, Object, Object>
{
    String result;
    Context context;
    ProgressDialog progressDialog;
    boolean silent;
    String empNo;
    String videoId;
    String content;

    public AddVideoCommentTask(Context context,String empNo,String videoId,String content)
    {
        super();
        this.context = context;
        this.empNo = empNo;
        this.videoId = videoId;
        this.content = content;
        this.silent = false;
        // silent has just been set to false, so this branch always runs and the dialog always
        // exists when onPostExecute dismisses it.
        if(!silent)
        {
            this.progressDialog = DialogFactory2.createProgressDialog(context);
        }
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected final Object doInBackground(Object... params)
    {
        HttpRequester httpRequester = new HttpRequester();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();        
        pairs.add(new BasicNameValuePair("method", "AddVideoComment"));
        pairs.add(new BasicNameValuePair("EmpNo", this.empNo));
        pairs.add(new BasicNameValuePair("VideoId", this.videoId));
        pairs.add(new BasicNameValuePair("Content", this.content));   
        return httpRequester.post(pairs);
    }

	@Override
	protected final void onPostExecute(Object obj)
    {
        String json = (String)obj;
        super.onPostExecute(json);
        // A null or empty reply is reported with code 201 and an empty string, the same code a
        // success uses, so the callback can only tell the two apart by the text.
        if(json == null || json.equals(""))
        {
            ((RefreshCallback)this.context).refreshForResult("", 201);
        }
        else
        {
            try
            {
                this.result = DESTool.decrypt(json);
                ((RefreshCallback)this.context).refreshForResult(this.result, 201);
            }
            catch (Exception e)
            {
                // A throw from decryption or from the success callback lands here and is reported
                // with code 215 and an empty result.
                e.printStackTrace();
                System.out.println("解密错误!");
                ((RefreshCallback)this.context).refreshForResult("", 215);
            }
        }
        // This check sits outside both branches, so the dialog is dismissed on every path, error
        // or not.
        if(!this.silent)
            this.progressDialog.dismiss();
    }
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute(); 
    }
}
