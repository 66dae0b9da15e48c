/*
 * Posts a course sign-in for an employee on a background thread, then decrypts the reply and
 * forwards the text to the context's refreshForResult with code 226. A progress dialog is shown
 * before the request and dismissed after the reply, and a null or empty reply produces only the
 * task_err_msg toast.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

//当面授课签到
public final class FaceCourseSignTask extends AsyncTask
{
  ProgressDialog dialog;
  boolean showDialog;
  private String decoded = "";
  
  private Context context;
  private String empNo;
  /**
   * Sent under the lowercase field name courseid, while the employee number goes under EmpNo.
   */
  private String courseId;
  
  public FaceCourseSignTask(Context context, String empNo, String courseId) {
    this.context = context;
    this.empNo = empNo;
    this.courseId = courseId;
    // Fixed to false, so the branch below always creates the dialog and both onPreExecute and
    // onPostExecute always show and dismiss it.
    this.showDialog = false;
    if (!this.showDialog) {
      this.context.getString(R.string.loading_please_wait);
      this.dialog = DialogFactory2.createProgressDialog(this.context);
    }
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "FaceCourseSign"));
    localArrayList.add(new BasicNameValuePair("courseid", this.courseId));
    localArrayList.add(new BasicNameValuePair("EmpNo", this.empNo));
    HttpRequester localHttpRequester = new HttpRequester();
    return localHttpRequester.post(localArrayList);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    super.onPostExecute(str);
    if ((str == null) || (str.equals("")))
      Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
    else
      try
      {
        // Stored on the task; if decryption or the callback throws, the error is printed and the
        // context is not called.
        this.decoded = DESTool.decrypt(str);
        ((RefreshCallback)this.context).refreshForResult(this.decoded, 226);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        System.out.println("解密错误!");
      }
    if (!this.showDialog)
      this.dialog.dismiss();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    if (!this.showDialog)
      this.dialog.show();
  }
}
