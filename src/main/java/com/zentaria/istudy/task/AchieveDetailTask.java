/*
 * Fetches one achievement's detail for an id off the UI thread, decrypts the reply with DESTool,
 * parses it with AchieveDetailParser and hands the list to the calling context's refreshView with
 * code 30. The context given to the constructor must implement RefreshCallback, or the cast in
 * onPostExecute throws ClassCastException.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.parser.AchieveDetailParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class AchieveDetailTask extends AsyncTask
{
  ProgressDialog dialog;
  /**
   * Sent as the ID form field; the empty default is always overwritten by the constructor.
   */
  String id = "";
  boolean showDialog;
  String decoded;
  Context context;

  public AchieveDetailTask(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.id = paramString;
    this.showDialog = false;
    this.dialog = DialogFactory2.createProgressDialog(paramContext);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Posts method SelectAchieveDetail plus the ID on a worker thread; whatever HttpRequester.post
    // returns becomes the argument of onPostExecute.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "SelectAchieveDetail"));
    localArrayList.add(new BasicNameValuePair("ID", this.id));
    HttpRequester localHttpRequester = new HttpRequester();
    return localHttpRequester.post(localArrayList);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    super.onPostExecute(str);
    // A null or empty reply skips decryption and parsing and only shows a network-error toast.
    if ((str == null) || (str.equals("")))
      Toast.makeText(this.context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
    else
      try
      {
        this.decoded = DESTool.decrypt(str);
        AchieveDetailParser localAchieveDetailParser = new AchieveDetailParser(this.decoded);
        ((RefreshCallback)this.context).refreshView(localAchieveDetailParser.parse(this.decoded), 30);
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    // Runs after both branches, so the dialog is cancelled whether or not the request succeeded.
    this.dialog.cancel();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
