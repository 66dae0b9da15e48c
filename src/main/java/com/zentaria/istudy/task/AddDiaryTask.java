/*
 * Submits a new diary entry (employee number, photo, title and content) as form fields on a
 * background thread, decrypts the server reply with DESTool and passes the plain text to the
 * context's refreshForResult with code 164. A null or empty reply only shows a network-error
 * toast, and the context must implement RefreshCallback or the cast fails.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class AddDiaryTask extends AsyncTask
{
  /**
   * The four strings below are stored unchanged and sent under the field names EmpNo, Photo, Title
   * and Content, in that order.
   */
  String empNo;
  String photo;
  String title;
  String content;
  String decoded = "";
  boolean showDialog;
  ProgressDialog dialog;
  Context context;

  public AddDiaryTask(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this.context = paramContext;
    this.empNo = paramString1;
    this.photo = paramString2;
    this.title = paramString3;
    this.content = paramString4;
    this.showDialog = false;
    this.dialog = DialogFactory2.createProgressDialog(paramContext);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Runs on a worker thread; the method field AddMyDiary selects the server action.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "AddMyDiary"));
    localArrayList.add(new BasicNameValuePair("EmpNo", this.empNo));
    localArrayList.add(new BasicNameValuePair("Photo", this.photo));
    localArrayList.add(new BasicNameValuePair("Title", this.title));
    localArrayList.add(new BasicNameValuePair("Content", this.content));
    HttpRequester localHttpRequester = new HttpRequester();
    return localHttpRequester.post(localArrayList);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    super.onPostExecute(str);
    if ((str == null) || (str.equals("")))
      Toast.makeText(this.context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
    else
      try
      {
        // Kept in a field so the decrypted text stays on the task; any exception from decryption
        // or from the callback is only printed.
        this.decoded = DESTool.decrypt(str);
        ((RefreshCallback)this.context).refreshForResult(this.decoded, 164);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        System.out.println("解密错误!");
      }
    // showDialog is fixed to false in the constructor, so dismiss runs here on the success,
    // failure and toast paths alike.
    if (!this.showDialog)
      this.dialog.dismiss();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
