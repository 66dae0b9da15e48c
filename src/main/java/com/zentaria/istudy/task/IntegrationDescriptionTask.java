/*
 * Downloads the list of integration descriptions. doInBackground posts IntegrationDescription with
 * no other parameters. onPostExecute decrypts the reply, saves the raw JSON in UserPreferences,
 * and turns it into title/content KeyValueItem objects with parseDescriptions. The list goes to
 * the RefreshCallback context under code 206. parseDescriptions is public and static, so saved
 * JSON can be parsed the same way without running the task.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.KeyValueItem;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IntegrationDescriptionTask extends AsyncTask
{
  String resultJson = "";

  boolean silent = false;

  ArrayList descriptions = new ArrayList();

  UserPreferences utils = new UserPreferences();

  ProgressDialog progressDialog;

  private Context context;

  /**
   * paramBoolean is the silent flag: true skips creating the dialog, and the guarded dismiss then
   * skips it too.
   */
  public IntegrationDescriptionTask(Context paramContext, boolean paramBoolean)
  {
    this.context = paramContext;
    this.silent = paramBoolean;
    if (!this.silent)
    {
      paramContext.getString(R.string.loading_please_wait);
      this.progressDialog = DialogFactory2.createProgressDialog(paramContext);
    }
  }

  /**
   * Returns an empty list for null or empty input. Otherwise it expects an object with an
   * "IntegrationDescription" array whose elements each have TITLE and CONTENT. For example,
   * {"IntegrationDescription":[{"TITLE":"a","CONTENT":"b"}]} yields one KeyValueItem built from
   * ("a","b"). A missing key throws JSONException.
   */
  public static ArrayList parseDescriptions(String paramString)
    throws JSONException
  {
    ArrayList localArrayList = new ArrayList();

    if (!TextUtils.isEmpty(paramString))
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      JSONArray localJSONArray = localJSONObject.getJSONArray("IntegrationDescription");
      int len = localJSONArray.length();
      if (len > 0)
      {

        for (int i = 0; i < len; i++)
        {
          JSONObject event = localJSONArray.getJSONObject(i);

          String title = event.getString("TITLE");
          String content = event.getString("CONTENT");
          KeyValueItem description = new KeyValueItem(title, content); 
          localArrayList.add(description);
        }
      }
    }

    return localArrayList;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    List localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "IntegrationDescription"));
    HttpRequester httpRequester = new HttpRequester();
    String url = httpRequester.post(localArrayList);

    return url;
  }

  protected final void onPostExecute(Object paramObject)
  {
    String result = (String)paramObject;
    super.onPostExecute(result);
    if ((result != null) && (!result.equals("")))
    {
      try
      {
        this.resultJson = DESTool.decrypt(result);
        // Empty decrypted text leaves descriptions as its initial empty list, which is still
        // delivered under 206.
        if ((this.resultJson != null) && (!this.resultJson.equals("")))
        {
          // Stored before parsing, so the saved copy exists even if parsing then throws.
          this.utils.setIntegralExplain(context, this.resultJson);
          this.descriptions = parseDescriptions(this.resultJson);
        }
        ((RefreshCallback)this.context).refreshView(descriptions, 206);
      }
      catch (Exception localException)
      {
        // No callback is made on failure, so the view keeps its previous content.
        localException.printStackTrace();
      }

    }
    else
    {
      // An empty reply only shows a toast and makes no callback.
      Toast.makeText(this.context,R.string.task_err_msg, Toast.LENGTH_SHORT).show();
    }

    if (!this.silent)
      this.progressDialog.dismiss();
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
