/*
 * Sends a user's question about a video, identified by its video code, to the server and passes
 * the decrypted reply to the screen with code 171. The constructor stores the employee number,
 * video code and question text and creates a progress dialog. doInBackground posts them through
 * HttpRequester. onPostExecute decrypts the reply and calls refreshForResult on the context, which
 * must implement RefreshCallback. An empty reply shows a hard-coded network-error toast instead of
 * calling back.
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

public final class VideoQuestionTask2 extends AsyncTask<Object, Object, Object>
{
    String result;
    Context context;
    ProgressDialog progressDialog;
    boolean silent;

    String empNo;
    String question;
    
    String videoCode;

    public VideoQuestionTask2(Context context, String empNo, String videoCode,String question)
    {
        super();
        this.context = context;
        this.videoCode = videoCode;
        this.silent = false;
        this.question = question;
        this.empNo = empNo;
        this.progressDialog = DialogFactory2.createProgressDialog(context);
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected final Object doInBackground(Object... params)
    {
        HttpRequester httpRequester = new HttpRequester();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();        
        pairs.add(new BasicNameValuePair("method", "VideoQuestion"));
        pairs.add(new BasicNameValuePair("EmpNo", this.empNo));
        pairs.add(new BasicNameValuePair("Question", this.question));
        pairs.add(new BasicNameValuePair("VideoCode", this.videoCode));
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
                // If decryption throws, result stays null and the callback is skipped; the failure
                // is only logged.
                this.result = DESTool.decrypt(json);
                ((RefreshCallback)context).refreshForResult(this.result, 171);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                System.out.println("解密错误!");
            }            
        }
        else
        {
            Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
        }
        
        // silent is set to false in the constructor and never changed, so this dismiss always
        // runs, on success and on error.
        if(!this.silent)
        {
        	this.progressDialog.dismiss(); 
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute(); 
    }


}
