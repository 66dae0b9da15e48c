/*
 * Performs one of two operations, chosen by the action string. "SelectTeacher" looks up lecturers
 * by name and returns a LabelValue list under 169. Any other action submits a question to a
 * teacher and returns the decrypted reply text under 170. Data flows from the constructor fields
 * into doInBackground's POST parameters, then to onPostExecute, which decrypts and dispatches to
 * the RefreshCallback context. Errors are reported differently per operation: the lookup shows a
 * toast or only logs, while the submit calls back with "" under 170 or 215.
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

public final class TeacherQuestionTask extends AsyncTask
{
  String resultJson = "";

  boolean silent = false;

  String teacherName;

  String empNo;

  String question;

  String action;

  ArrayList teacherList = new ArrayList();

  ProgressDialog progressDialog;

  private Context context;

  /**
   * Arguments map in order to teacherName, empNo, question and action. teacherName is the search
   * text for a lookup and the Teacher parameter for a submit.
   */
  public TeacherQuestionTask(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this.context = paramContext;
    this.teacherName = paramString1;
    this.empNo = paramString2;
    this.question = paramString3;
    this.action = paramString4;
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
    // Any action other than exactly "SelectTeacher" posts InsertQuestion.
    if (this.action.equals("SelectTeacher"))
    {
      nameValuePairs.add(new BasicNameValuePair("method", "SelectTeacher"));
      nameValuePairs.add(new BasicNameValuePair("TeacherName", this.teacherName));
    }
    else
    {
      nameValuePairs.add(new BasicNameValuePair("method", "InsertQuestion"));
      nameValuePairs.add(new BasicNameValuePair("EmpNo", this.empNo));
      nameValuePairs.add(new BasicNameValuePair("Question", this.question));
      nameValuePairs.add(new BasicNameValuePair("Teacher", this.teacherName));
      // QuestionType is always sent as an empty string.
      nameValuePairs.add(new BasicNameValuePair("QuestionType", ""));
    }

    
    HttpRequester httpRequester = new HttpRequester();
   
    String url = httpRequester.post(nameValuePairs);

    return url;
  }

  protected final void onPostExecute(Object paramObject)
  {
    String result = (String)paramObject;
    super.onPostExecute(result);

    // On an empty reply the lookup shows a toast, while a submit is called back with "" under 170.
    if ((result == null) || (result.equals("")))
    {
      if (this.action.equals("SelectTeacher"))
      {
        Toast.makeText(this.context,  R.string.task_err_msg, Toast.LENGTH_SHORT).show();
      }
      else
      {
        ((RefreshCallback)this.context).refreshForResult("", 170);
      }
    }
    else{
    try
    {
      this.resultJson = DESTool.decrypt(result);
      if (this.action.equals("SelectTeacher"))
      {
        // Empty decrypted text skips parsing, and an empty teacher list is still delivered under
        // 169.
        if ((this.resultJson != null) && (!this.resultJson.equals("")))
        {
          JSONObject localJSONObject = new JSONObject(this.resultJson);
          JSONArray localJSONArray = localJSONObject.getJSONArray("SelectTeacher");
          int size = localJSONArray.length();
          if (size > 0)
          {

            for (int i = 0; i < size; i++)
            {
              JSONObject event = localJSONArray.getJSONObject(i);

              // LabelValue receives the name first, then the ID. For example,
              // {"LECTURERID":"7","LECTURERNAME":"X"} becomes new LabelValue("X","7").
              String key = event.getString("LECTURERID");
              String value = event.getString("LECTURERNAME");
              LabelValue item =new LabelValue(value,key);
              this.teacherList.add(item);
            }
          }
        }
        ((RefreshCallback)this.context).refreshView(this.teacherList, 169);
      }
      else {
        ((RefreshCallback)this.context).refreshForResult(this.resultJson, 170);
      }
     
    }
    catch (Exception localException)
    {
        localException.printStackTrace();
        System.out.println("解密错误!");
        // After an exception only a submit is called back, under 215; lookup failures are just
        // logged.
        if (!this.action.equals("SelectTeacher"))
          ((RefreshCallback)this.context).refreshForResult("", 215);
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
