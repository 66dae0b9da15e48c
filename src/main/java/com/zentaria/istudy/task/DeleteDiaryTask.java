/*
 * Deletes a diary entry by id on a background thread while a progress dialog is shown, then
 * decrypts the server reply and passes it to the context's refreshForResult with code 202. The
 * dialog is created, shown and cancelled only when showDialog is false, and the constructor always
 * sets it false.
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

public final class DeleteDiaryTask extends AsyncTask
{
  private String diaryId;
  private ProgressDialog dialog;
  private boolean showDialog;
  private String decoded;
  private Context context;

  public DeleteDiaryTask(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.showDialog = false;
    this.diaryId = paramString;
    if (!this.showDialog)
      this.dialog = DialogFactory2.createProgressDialog(this.context);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "DeleteMyDiary"));
    // The diary id is sent under the field name DariyID, spelled exactly as here.
    localArrayList.add(new BasicNameValuePair("DariyID", this.diaryId));
    HttpRequester localHttpRequester = new HttpRequester();
    return localHttpRequester.post(localArrayList);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    super.onPostExecute(str);
    // An empty reply shows the task_err_msg toast instead of decrypting.
    if (str.equals(""))
    {
      Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
    }
    else
      try
      {
        this.decoded = DESTool.decrypt(str);
        ((RefreshCallback)this.context).refreshForResult(this.decoded, 202);
      }
      catch (Exception localException)
      {
        // Failures in decryption or in the callback are only printed; the dialog is cancelled
        // afterwards on every path.
        localException.printStackTrace();
      }
    if (!this.showDialog)
      this.dialog.cancel();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    if (!this.showDialog)
      this.dialog.show();
  }
}
