/*
 * Fetches one page of a lecturer's blog list, decrypts it, parses it with BlogDetailParser and
 * hands the list to the context's refreshView with code 107. The showDialog flag from the
 * constructor governs all three dialog steps together: creation here, show in onPreExecute and
 * dismiss in onPostExecute, so with false the dialog stays null and is never touched.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.BlogDetailParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class BlogDetailTask extends AsyncTask
{
  String lecturerId = "";
  ProgressDialog dialog;
  Context context;
  /**
   * Sent as PageIndex and PageSize through String.valueOf; for example 2 and 10 become the strings
   * "2" and "10".
   */
  int pageIndex;
  int pageSize;
  boolean showDialog;

  public BlogDetailTask(Context paramContext, String paramString, int paramInt1, int paramInt2, boolean paramBoolean)
  {
    this.context = paramContext;
    this.lecturerId = paramString;
    this.pageIndex = paramInt1;
    this.pageSize = paramInt2;
    this.showDialog = paramBoolean;
    if (paramBoolean)
    {
      paramContext.getString(R.string.loading_please_wait);
      this.dialog = DialogFactory2.createProgressDialog(paramContext);
    }
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "GetBlogDetial"));
    localArrayList.add(new BasicNameValuePair("LecturerId", this.lecturerId));
    localArrayList.add(new BasicNameValuePair("PageIndex", String.valueOf(this.pageIndex)));
    localArrayList.add(new BasicNameValuePair("PageSize", String.valueOf(this.pageSize)));
    HttpRequester localHttpRequester = new HttpRequester();
    return localHttpRequester.post(localArrayList);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    super.onPostExecute(str);
    // Any exception from decryption or parsing delivers an empty ArrayList instead, so the context
    // always receives a list under code 107.
    try
    {
      String decoded = DESTool.decrypt(str);
      BlogDetailParser localBlogDetailParser = new BlogDetailParser(decoded);
      ((RefreshCallback)this.context).refreshView(localBlogDetailParser.parse(decoded), 107);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      ((RefreshCallback)this.context).refreshView(new ArrayList(), 107);
    }
    if (this.showDialog)
      this.dialog.dismiss();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    if (this.showDialog)
      this.dialog.show();
  }
}
