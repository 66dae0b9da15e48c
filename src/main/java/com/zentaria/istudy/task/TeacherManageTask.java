/*
 * Posts CommonTeacherManage with a Type value on a background thread, decrypts the reply and
 * passes the text to the context's refreshForResult with code 1. A null or empty reply produces
 * only the task_err_msg toast, and decryption or callback failures are only printed.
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

public final class TeacherManageTask extends AsyncTask
{
  String type;
  ProgressDialog dialog;
  boolean showDialog = false;
  /**
   * Holds the decrypted reply after a successful decrypt; stays empty otherwise.
   */
  String result = "";

  ArrayList items = new ArrayList();
  private Context context;

  public TeacherManageTask(Context paramContext, String type)
  {
    this.context = paramContext;
    this.type = type;
    // Set to true before the check below, so the branch does not run and dialog stays null; the
    // matching dismiss in onPostExecute is skipped for the same reason.
    this.showDialog = true;
    if (!this.showDialog)
    {
      paramContext.getString(R.string.loading_please_wait);
      this.dialog = DialogFactory2.createProgressDialog(paramContext);
    }
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "CommonTeacherManage"));
    localArrayList.add(new BasicNameValuePair("Type", this.type));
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
        // Stored in result before the callback, so the decrypted text stays on the task after the
        // context is called.
        this.result = DESTool.decrypt(str);
        ((RefreshCallback)this.context).refreshForResult(this.result, 1);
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
  }
}
