/*
 * Requests one blog article by id on a background thread with a progress dialog shown during the
 * call. It always reports back through refreshForResult with code 85: the decrypted reply on
 * success, or an empty string if decryption or the first callback throws. The context must
 * implement RefreshCallback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class BlogArticleTask extends AsyncTask
{
  private String blogId = "";
  ProgressDialog dialog;
  boolean showDialog;
  private Context context;

  public BlogArticleTask(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.showDialog = false;
    this.blogId = paramString;
    paramContext.getString(R.string.loading_please_wait);
    this.dialog = DialogFactory2.createProgressDialog(paramContext);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Form fields are method GetBlogArticleInfo and BlogId.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "GetBlogArticleInfo"));
    localArrayList.add(new BasicNameValuePair("BlogId", this.blogId));
    HttpRequester localHttpRequester = new HttpRequester();
    return localHttpRequester.post(localArrayList);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str1 = (String)paramObject;
    super.onPostExecute(str1);
    // Starts empty so the variable has a defined value even when decrypt throws before assigning
    // it.
    String decoded = "";
    try
    {
      decoded = DESTool.decrypt(str1);
      // Logs the decrypted text at error level under an empty tag.
      Log.e("", "comments===>" + decoded);
      ((RefreshCallback)this.context).refreshForResult(decoded, 85);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      System.out.println("解密错误!");
      ((RefreshCallback)this.context).refreshForResult("", 85);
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
