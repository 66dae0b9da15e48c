/*
 * Removes a stored item for an employee by posting DeleteMyStore with EmpNo and ID, then decrypts
 * the reply and passes it to the context's refreshForResult with code 126. The context is called
 * on both success and failure, and the progress dialog shown in onPreExecute is dismissed at the
 * end.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class DeleteStoreTask extends AsyncTask
{
  String empNo = "";
  String storeId = "";
  ProgressDialog dialog;
  boolean showDialog;
  /**
   * Initialized to empty so that, when decrypt throws before assigning it, the failure path
   * reports an empty string.
   */
  private String decoded = "";
  private Context context;

  public DeleteStoreTask(Context paramContext, String paramString1, String paramString2)
  {
    this.context = paramContext;
    this.empNo = paramString1;
    this.storeId = paramString2;
    this.showDialog = false;
    paramContext.getString(R.string.loading_please_wait);
    this.dialog = DialogFactory2.createProgressDialog(paramContext);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "DeleteMyStore"));
    localArrayList.add(new BasicNameValuePair("EmpNo", this.empNo));
    localArrayList.add(new BasicNameValuePair("ID", this.storeId));
    HttpRequester localHttpRequester = new HttpRequester();
    return localHttpRequester.post(localArrayList);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    super.onPostExecute(str);
    try
    {
      this.decoded = DESTool.decrypt(str);
      // Prints the decrypted reply to standard output.
      System.out.println("--------------decoded" + this.decoded);
      ((RefreshCallback)this.context).refreshForResult(this.decoded, 126);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      ((RefreshCallback)this.context).refreshForResult(this.decoded, 126);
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
