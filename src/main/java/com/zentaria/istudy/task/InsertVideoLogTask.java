/*
 * Records a video viewing on the server and passes the decrypted reply back with code 172. The
 * employee number, answer, video id and begin and end times go up in one post. The constructor
 * sets requestCode to 172 and silent to false and builds a progress dialog. doInBackground posts
 * the fields, and onPostExecute decrypts the reply and calls refreshForResult on the context,
 * which must implement RefreshCallback. An empty reply shows a hard-coded network-error toast
 * instead.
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

public final class InsertVideoLogTask extends AsyncTask<Object, Object, Object>
{
    String result;
    Context context;
    ProgressDialog progressDialog;
    boolean silent;

    String empNo;
    String answer;
    String videoId;
    String beginTime;
    String endTime;
    
    /**
     * Only the constructor sets this field, and always to 172, so the check at the top of
     * onPostExecute always passes.
     */
    int requestCode;

    public InsertVideoLogTask(Context context, String empNo, String videoId,String answer, String beginTime, String endTime)
    {
        super();
        this.context = context;
        this.videoId = videoId;
        this.silent = false;
        this.answer = answer;
        this.empNo = empNo;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.requestCode = 172;
        this.progressDialog = DialogFactory2.createProgressDialog(context);
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected final Object doInBackground(Object... params)
    {
        HttpRequester httpRequester = new HttpRequester();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();        
        pairs.add(new BasicNameValuePair("method", "InsertVideoLog"));
        pairs.add(new BasicNameValuePair("EmpNo", this.empNo));
        pairs.add(new BasicNameValuePair("Answer", this.answer));
        pairs.add(new BasicNameValuePair("VideoID", this.videoId));
        // Begin and End are sent exactly as the caller passed them; this class checks no time
        // format.
        pairs.add(new BasicNameValuePair("Begin", this.beginTime));
        pairs.add(new BasicNameValuePair("End", this.endTime));
        return httpRequester.post(pairs);
    }

	@Override
	protected final void onPostExecute(Object obj)
    {
        String json = (String)obj;
        super.onPostExecute(json);
        if(requestCode == 172)
        {
            if (json != null && !json.equals(""))
            {
                try
                {
                    this.result = DESTool.decrypt(json);
                    ((RefreshCallback)context).refreshForResult(this.result, 172);
                }
                catch (Exception e)
                {
                    // A failed decryption or callback is only logged, so in that case the screen
                    // gets no result at all.
                    e.printStackTrace();
                }            
            }
            else
            {
                Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
        
        // silent is never changed after construction, so the dismiss always runs.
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
