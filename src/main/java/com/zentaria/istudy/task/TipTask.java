/*
 * Handles three tip-related requests, and the constructor used fixes the mode. The one-argument
 * form loads tip types (217), the three-argument form looks up tips for a forum and employee
 * (218), and the six-argument form submits a tip (216). doInBackground posts the method for that
 * mode. onPostExecute decrypts the reply and, in mode 217, parses tip types into LabelValue items
 * delivered by refreshView under 217. In the other modes it passes the raw JSON to
 * refreshForResult with the mode value as code. The context must implement RefreshCallback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.LabelValue;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class TipTask extends AsyncTask
{

 /**
  * Static, so it is shared by all instances. The three-argument constructor overwrites it, leaving
  * the forum ID of the last lookup readable without a task instance.
  */
 public static String forumId ="";

  String resultJson = "";

  boolean silent = false;

  ArrayList tipList = new ArrayList();

  /**
   * Serves as both the request selector and the callback code in onPostExecute.
   */
  int mode = 0;

  ProgressDialog progressDialog;

  private Context context;

  String empNo;

  String forumIdValue;

  String remark;

  String content;

  String type;

  public TipTask(Context paramContext)
  {
    this.context = paramContext;
    this.mode = 217;
    this.silent = false;
    if (!this.silent)
    {
      paramContext.getString(R.string.loading_please_wait);
      this.progressDialog = DialogFactory2.createProgressDialog(paramContext);
    }
  }

  /**
   * paramString1 is the forum ID and paramString2 the employee number.
   */
  public TipTask(Context paramContext, String paramString1, String paramString2)
  {
    this.context = paramContext;
    this.forumIdValue = paramString1;
    this.empNo = paramString2;
    this.mode = 218;
    this.silent = false;
    this.forumId = paramString1;
    if (!this.silent)
    {
      paramContext.getString(R.string.loading_please_wait);
      this.progressDialog = DialogFactory2.createProgressDialog(paramContext);
    }
  }

  /**
   * Arguments map in order to forum ID, employee number, remark, content and type.
   */
  public TipTask(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    this.context = paramContext;
    this.forumIdValue = paramString1;
    this.empNo = paramString2;
    this.remark = paramString3;
    this.content = paramString4;
    this.type = paramString5;
    this.mode = 216;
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
    if (this.mode == 218)
    {
      localArrayList.add(new BasicNameValuePair("method", "SelectTipByInfo"));
      localArrayList.add(new BasicNameValuePair("EmpNo", this.empNo));
      localArrayList.add(new BasicNameValuePair("ForumID", this.forumIdValue));
    }
    else if (this.mode == 217)
    {
      localArrayList.add(new BasicNameValuePair("method", "SelectTipType"));
    }
    else
    {
      // Any mode other than 218 and 217 lands here. The constructors only produce 216 for this
      // branch.
      localArrayList.add(new BasicNameValuePair("method", "SetTip"));
      localArrayList.add(new BasicNameValuePair("EmpNo", this.empNo));
      localArrayList.add(new BasicNameValuePair("ForumID", this.forumIdValue));
      localArrayList.add(new BasicNameValuePair("remark", this.remark));
      localArrayList.add(new BasicNameValuePair("type", this.type));
      localArrayList.add(new BasicNameValuePair("content", this.content));
    }

    HttpRequester httpRequester = new HttpRequester();
    

    String url = httpRequester.post(localArrayList);

    return url;
  }

  protected final void onPostExecute(Object paramObject)
  {
    String result = (String)paramObject;
    super.onPostExecute(result);
    if ((result == null) || (result.equals("")))
    {
      // On an empty reply only the submit mode is called back, with an empty string; the lookups
      // show a toast instead.
      if (this.mode == 216)
      {
        ((RefreshCallback)this.context).refreshForResult("", this.mode);
      }
      else
      {
        Toast.makeText(this.context,R.string.task_err_msg, Toast.LENGTH_SHORT).show();
      }
    }
    else
    try{
    // The preceding else governs the whole try statement, so this only runs for a non-empty reply.
    this.resultJson = DESTool.decrypt(result);
    if (this.mode == 217)
    {
      if ((this.resultJson != null) && (!this.resultJson.equals("")))
      {
        JSONObject localJSONObject = new JSONObject(this.resultJson);
        JSONArray localJSONArray = localJSONObject.getJSONArray("SelectTipType");
        int size = localJSONArray.length();
        if (size > 0)
        {

          for (int i = 0; i < size; i++)
          {
            JSONObject event = localJSONArray.getJSONObject(i);

            // DATACODE becomes the second argument and DATAVALUE the first. For example,
            // {"DATACODE":"1","DATAVALUE":"X"} becomes new LabelValue("X","1").
            String key = event.getString("DATACODE");
            String value = event.getString("DATAVALUE");
            LabelValue item =new LabelValue(value,key);
          
            this.tipList.add(item);
            }
        }
      }
      ((RefreshCallback)this.context).refreshView(this.tipList, 217);
    }
    else {
      ((RefreshCallback)this.context).refreshForResult(this.resultJson, this.mode);
    }
    }
    catch(Exception e)
    {
        // Failures in every mode are only logged, and no callback is made.
        e.printStackTrace();
    }

    // Reached after every branch, so the dialog closes whatever the outcome.
    if (!this.silent)
      this.progressDialog.dismiss();
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
