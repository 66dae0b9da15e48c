/*
 * Runs one of three forum requests, chosen by the action string. SelectDetail fetches a forum's
 * details, SelectAllAssess fetches a page of comments, and sentAssess submits a comment.
 * doInBackground builds the matching POST parameters from the fields set in the constructor.
 * onPostExecute decrypts the reply and routes it to the RefreshCallback context: raw JSON goes
 * under 168 or 170, and a list of AnswerItem goes under 169. For sentAssess, several constructor
 * slots carry different values than their field names suggest.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.AnswerItem;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ForumAssessTask extends AsyncTask
{
  String resultJson = "";

  boolean silent = false;

  String forumId;

  String pageIndex;

  String pageSize;

  String forumType;

  String flag;

  String action;

  ArrayList resultList = new ArrayList();

  ProgressDialog progressDialog;

  private Context context;

  /**
   * Arguments fill forumId, pageIndex, pageSize, forumType, flag and action, in that order. For
   * sentAssess, the second, third and fourth arguments hold the employee number, comment content
   * and type instead.
   */
  public ForumAssessTask(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6)
  {
    this.context = paramContext;
    this.forumId = paramString1;
    this.pageIndex = paramString2;
    this.pageSize = paramString3;
    this.forumType = paramString4;
    this.flag = paramString5;
    this.action = paramString6;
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
    // An action string matching none of the three branches posts an empty parameter list.
    if (this.action.equals("SelectDetail"))
    {
      localArrayList.add(new BasicNameValuePair("method", "SelectForumDetail"));
      localArrayList.add(new BasicNameValuePair("ForumId", this.forumId));
      localArrayList.add(new BasicNameValuePair("ForumType", this.forumType));
    }
    else if (this.action.equals("SelectAllAssess"))
    {
      localArrayList.add(new BasicNameValuePair("method", "SelectAllComment"));
      localArrayList.add(new BasicNameValuePair("ForumId", this.forumId));
      localArrayList.add(new BasicNameValuePair("PageIndex", this.pageIndex));
      localArrayList.add(new BasicNameValuePair("PageSize", this.pageSize));
      localArrayList.add(new BasicNameValuePair("ForumType", this.forumType));
    }
    else if (this.action.equals("sentAssess"))
    {
      localArrayList.add(new BasicNameValuePair("method", "GetAssess"));
      localArrayList.add(new BasicNameValuePair("ForumId", this.forumId));
      // In this branch pageIndex is sent as EmpNo, pageSize as Content and forumType as Type.
      localArrayList.add(new BasicNameValuePair("EmpNo", this.pageIndex));
      localArrayList.add(new BasicNameValuePair("Content", this.pageSize));
      localArrayList.add(new BasicNameValuePair("Type", this.forumType));
      localArrayList.add(new BasicNameValuePair("Flag", this.flag));
    }

    HttpRequester httpRequester = new HttpRequester();

    String url = httpRequester.post(localArrayList);

    return url;
  }

  protected final void onPostExecute(Object paramObject)
  {
    String result = (String)paramObject;
    super.onPostExecute(result);
    // On an empty reply, sentAssess callers get an empty string under 170 so a submit screen can
    // react. The two query actions only show a toast and make no callback.
    if ((result == null) || (result.equals("")))
    {
      if (this.action.equals("sentAssess"))
      {
        ((RefreshCallback)this.context).refreshForResult("", 170);
      }
      else {
        Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
      }
      

    }else{
    try{
    this.resultJson = DESTool.decrypt(result);
    if (this.action.equals("SelectDetail"))
    {
      ((RefreshCallback)this.context).refreshForResult(this.resultJson, 168);
    }
    else if (this.action.equals("SelectAllAssess"))
    {
      // If decryption yields empty text, the loop is skipped and an empty list is still delivered
      // under 169.
      if ((this.resultJson != null) && (!this.resultJson.equals("")))
      {
        JSONObject localJSONObject = new JSONObject(this.resultJson);
        JSONArray localJSONArray = localJSONObject.getJSONArray("AllComment");
        int len = localJSONArray.length();
        if (len > 0)
        {

          // Each comment object must have all six keys, because getString throws on a missing key.
          // One bad element aborts the whole page into the catch, so no partial list is delivered.
          for (int i = 0; i < len; i++)
          {
            JSONObject event = localJSONArray.getJSONObject(i);

            String code = event.getString("AUDIT_CODE");
            String num = event.getString("CREATOR");
            String photo = event.getString("EMPPHOTO");
            String time = event.getString("CREATEDATE");
            String content = event.getString("AUDITCONTENT");
            String comment = event.getString("FORUMNUM");

            // The arguments are passed as photo, creator, content, date, forum number, audit code,
            // which differs from the order the values are read above.
            AnswerItem item = 
              new AnswerItem(photo, num, 

              content, time, 
              comment, code);

            this.resultList.add(item);
          }
        }
      }
      ((RefreshCallback)this.context).refreshView(this.resultList, 169);
    }
    else if (this.action.equals("sentAssess"))
    {
      ((RefreshCallback)this.context).refreshForResult(this.resultJson, 170);
    }
    }
    catch(Exception e)
    {
        e.printStackTrace();
        // After an exception only sentAssess is called back, using code 215 to tell a failed reply
        // apart from the empty-reply 170. Query actions are only logged.
        if (this.action.equals("sentAssess"))
        {
        ((RefreshCallback)this.context).refreshForResult("", 215);
        }
        System.out.println("解密错误!");
    }
    }

    if (!this.silent)
      this.progressDialog.dismiss();
  }

  /**
   * Only the superclass hook runs, so the dialog built in the constructor is not shown before the
   * request.
   */
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
