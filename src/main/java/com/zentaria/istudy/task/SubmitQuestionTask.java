/*
 * Sends a question set's answers through the SubmitQue method and passes the decrypted reply to
 * the screen with code 71, the same code the online-answer task uses. The constructor stores the
 * employee number, set id and answer text and creates the dialog. onPreExecute shows the dialog
 * and doInBackground posts the fields. onPostExecute decrypts the reply, replaces an empty result
 * and calls refreshForResult on the context, which must implement RefreshCallback.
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

public final class SubmitQuestionTask extends AsyncTask<Object, Object, Object>
{
    String result = "";
    Context context;
    ProgressDialog progressDialog;
    boolean silent;
    private String empNo;
    private String answerInfo;
    private String qsId;

    public SubmitQuestionTask(Context context, String empNo, String qsId, String answerInfo)
    {
        super();
        this.answerInfo = answerInfo;
        this.context = context;
        this.empNo = empNo;
        this.silent = false;
        this.qsId = qsId;
        // The dialog is only created here; it is shown in onPreExecute, which runs on the UI
        // thread just before the background post.
        this.progressDialog  = DialogFactory2.createProgressDialog(context);
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected final Object doInBackground(Object... params)
    {
        HttpRequester httpRequester = new HttpRequester();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();        
        pairs.add(new BasicNameValuePair("method", "SubmitQue"));
        pairs.add(new BasicNameValuePair("EmpNo", this.empNo));
        pairs.add(new BasicNameValuePair("QsId", this.qsId));
        pairs.add(new BasicNameValuePair("QueAnswerInfo", this.answerInfo));   
        return httpRequester.post(pairs);
    }

	@Override
	protected final void onPostExecute(Object obj)
    {
        String json = (String)obj;
        super.onPostExecute(json);        
        if (json != null && !json.equals(""))
        {
            try
            {
                this.result = DESTool.decrypt(json);
                // A reply that decrypts to an empty string is passed on as "0", so the callback
                // always receives non-empty text on this path.
                if (this.result.equals(""))
                {
                    this.result = "0";
                }
                ((RefreshCallback)context).refreshForResult(this.result, 71);
            }
            catch (Exception e)
            {
                // If decryption throws, result keeps its initial empty value and no callback is
                // made; the dialog is still dismissed below.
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
