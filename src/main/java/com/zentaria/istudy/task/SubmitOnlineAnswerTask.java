/*
 * Submits a user's answers for an online question set and reports the decrypted reply to the
 * screen with code 71. The constructor stores the employee number, set id and answer text and
 * creates the progress dialog. onPreExecute shows the dialog on the UI thread before
 * doInBackground posts the three values. onPostExecute decrypts the reply, calls refreshForResult
 * on the context, which must implement RefreshCallback, and dismisses the dialog. Nothing in this
 * class sets silent to true, so the show and the dismiss both always run.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class SubmitOnlineAnswerTask extends AsyncTask<Object, Object, Object>
{
    /**
     * It starts empty and keeps that value if decryption fails, because the callback is skipped
     * then.
     */
    String result = "";
    Context context;
    ProgressDialog progressDialog;
    boolean silent;
    private String empNo;
    private String answerInfo;
    private String qsId;

    public SubmitOnlineAnswerTask(Context context, String empNo, String qsId, String answerInfo)
    {
        super();
        this.answerInfo = answerInfo;
        this.context = context;
        this.empNo = empNo;
        this.silent = false;
        this.qsId = qsId;
        this.progressDialog  = DialogFactory2.createProgressDialog(context);
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected final Object doInBackground(Object... params)
    {
        HttpRequester httpRequester = new HttpRequester();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();        
        pairs.add(new BasicNameValuePair("method", "SubmitOnlineAnswer"));
        pairs.add(new BasicNameValuePair("EmpNo", this.empNo));
        pairs.add(new BasicNameValuePair("QsId", this.qsId));
        // All the answers travel as one string under QueAnswerInfo, in whatever format the caller
        // built.
        pairs.add(new BasicNameValuePair("QueAnswerInfo", this.answerInfo));   
        return httpRequester.post(pairs);
    }

	@Override
	protected final void onPostExecute(Object obj)
    {
        String json = (String)obj;
        super.onPostExecute(json);        
        // A null or empty reply shows the error toast and skips the callback.
        if (json != null && !json.equals(""))
        {
            try
            {
                this.result = DESTool.decrypt(json);
                ((RefreshCallback)context).refreshForResult(this.result, 71);
            }
            catch (Exception e)
            {
                // A decryption or callback failure is only logged, so the screen is never told the
                // submit ended; the dialog still closes below.
                e.printStackTrace();
                System.out.println("解密错误!");
            }            
        }
        else
        {
            Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
        }

        if(!this.silent)
        {
        	this.progressDialog.dismiss(); 
        }

    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();        
        if(!this.silent)
        {
        	progressDialog.show();
        }
    }


}
