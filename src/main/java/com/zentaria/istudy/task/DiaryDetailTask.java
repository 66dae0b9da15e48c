/*
 * Loads the full detail of one diary entry, decrypts the reply, parses it with DiaryDetailParser
 * and delivers the list to the context's refreshView with code 171. Here showDialog is set true,
 * so the progress dialog is created, shown in onPreExecute and cancelled after the reply is
 * handled.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.DiaryDetailParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class DiaryDetailTask extends AsyncTask
{
  private String diaryId;
  ProgressDialog dialog;
  boolean showDialog;
  private String decoded;
  private Context context;

  public DiaryDetailTask(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.diaryId = paramString;
    this.showDialog = true;
    if (this.showDialog)
      this.dialog = DialogFactory2.createProgressDialog(paramContext);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "SelectDariyDetail"));
    // Method SelectDariyDetail, with the id under the field name DariyID.
    localArrayList.add(new BasicNameValuePair("DariyID", this.diaryId));
    HttpRequester localHttpRequester = new HttpRequester();
    return localHttpRequester.post(localArrayList);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    super.onPostExecute(str);
    // A null or empty reply shows task_err_msg and skips decryption and parsing.
    if ((str == null) || (str.equals("")))
      Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
    else
      try
      {
        this.decoded = DESTool.decrypt(str);
        DiaryDetailParser localDiaryDetailParser = new DiaryDetailParser(this.decoded);
        ((RefreshCallback)this.context).refreshView(localDiaryDetailParser.parse(this.decoded), 171);
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    // Reached after both the toast path and the parse path, so the dialog is closed once the reply
    // is handled.
    this.dialog.cancel();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    if (this.showDialog)
      this.dialog.show();
  }
}
