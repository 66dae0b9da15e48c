/*
 * Asks the server whether an employee may take the online exam linked to a video. doInBackground
 * posts CheckOnlineExamAccess with the employee number and video ID. onPostExecute decrypts the
 * reply and hands the raw JSON text to the RefreshCallback context under code 170, leaving its
 * interpretation to the caller.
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

import org.apache.http.message.BasicNameValuePair;

public final class OnlineExamAccessTask extends AsyncTask
{
  String resultJson = "";

  boolean silent = false;

  String empNo;

  String videoId;

  ArrayList resultList = new ArrayList();

  ProgressDialog progressDialog;

  private Context context;

  /**
   * paramString1 is the employee number and paramString2 the video ID.
   */
  public OnlineExamAccessTask(Context paramContext, String paramString1, String paramString2)
  {
    this.context = paramContext;
    this.empNo = paramString1;
    this.videoId = paramString2;
    this.silent = false;
    if (!this.silent)
    {
      paramContext.getString(R.string.loading_please_wait);
      this.progressDialog = DialogFactory2.createProgressDialog(paramContext);
    }
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    List localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "CheckOnlineExamAccess"));
    localArrayList.add(new BasicNameValuePair("EmpNo", this.empNo));
    localArrayList.add(new BasicNameValuePair("VideoID", this.videoId));
    HttpRequester httpRequester = new HttpRequester();
    String url = httpRequester.post(localArrayList);
    return url;
  }

  protected final void onPostExecute(Object paramObject)
  {
    String result = (String)paramObject;
    super.onPostExecute(result);
    // An empty or null reply only shows a toast; the caller receives no callback.
    if ((result == null) || (result.equals("")))
    {
      Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
    }
    else
    {
      try{
    	this.resultJson = DESTool.decrypt(result);
    	((RefreshCallback)this.context).refreshForResult(this.resultJson, 170);
      }
    	catch(Exception e)
    	{
    	// A decryption or callback failure is only logged, so a caller waiting for 170 hears
    	// nothing.
    	e.printStackTrace();
        System.out.println("解密错误!");
    	}
    }
    // Runs after either branch, so it executes on every path.
    if (!this.silent)
      this.progressDialog.dismiss();
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
