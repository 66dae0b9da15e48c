/*
 * Submits a new forum theme. The constructor takes the forum type ID, employee number, theme
 * content and valid flag, and doInBackground posts them as ReportTheme. onPostExecute passes the
 * decrypted JSON reply to the RefreshCallback context under code 170. When nothing came back, it
 * passes an empty string under the same code.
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

import org.apache.http.message.BasicNameValuePair;

public final class ReportThemeTask extends AsyncTask
{
  String resultJson = "";

  String forumTypeId = "";

  String empNo;

  String themeContent;

  String validFlag;

  boolean silent = false;

  ArrayList themeList = new ArrayList();

  ProgressDialog progressDialog;

  private Context context;

  /**
   * Arguments map in order to forumTypeId, empNo, themeContent and validFlag.
   */
  public ReportThemeTask(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this.context = paramContext;
    this.forumTypeId = paramString1;
    this.empNo = paramString2;
    this.themeContent = paramString3;
    this.validFlag = paramString4;
    this.silent = false;
    if (!this.silent)
    {
      paramContext.getString(R.string.loading_please_wait);
      this.progressDialog = DialogFactory2.createProgressDialog(paramContext);
    }
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    List nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("method","ReportTheme"));
    nameValuePairs.add(new BasicNameValuePair("EmpNo",this.empNo));
    nameValuePairs.add(new BasicNameValuePair("ForumTypeId",this.forumTypeId));
    nameValuePairs.add(new BasicNameValuePair("ThemeContent",this.themeContent));
    // validFlag is sent under the parameter name Vflag.
    nameValuePairs.add(new BasicNameValuePair("Vflag",this.validFlag));
    
    
    HttpRequester httpRequester = new HttpRequester();
    String url = httpRequester.post(nameValuePairs);

    return url;
  }

  protected final void onPostExecute(Object paramObject)
  {
    String result = (String)paramObject;
    super.onPostExecute(result);

    // An empty reply is reported as "" under 170, so the caller distinguishes it from a real
    // answer only by the empty text.
    if ((result == null) || (result.equals("")))
    {
        ((RefreshCallback)this.context).refreshForResult("", 170);
    }
    else{
    try
    {
        this.resultJson = DESTool.decrypt(result);
      
        ((RefreshCallback)this.context).refreshForResult(this.resultJson, 170);
    }
    catch (Exception e)
    {
        // A decryption or callback failure is only logged, and no 170 callback follows.
        e.printStackTrace();
        System.out.println("解密错误!");
        
    }
    }
    if (!this.silent)
      this.progressDialog.dismiss();
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
