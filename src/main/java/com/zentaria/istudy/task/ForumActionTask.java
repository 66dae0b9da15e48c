/*
 * Performs one of three forum actions chosen by actionType: 46 posts GetTop, 47 posts CancelTop
 * and 87 posts GiveArticlePraise. The reply is decrypted; for 46 and 47 it is parsed with
 * TopStatusParser and given to the context's refreshView under the same code, and for 87 the
 * decrypted text goes to refreshForResult with code 87. doInBackground and onPostExecute both
 * branch on the same actionType, so a new action needs a branch in each.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.parser.TopStatusParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ForumActionTask extends AsyncTask
{
  String empNo;
  /**
   * Sent as ForumId for the two top actions and as BlogId for the praise action.
   */
  String forumId;
  ProgressDialog dialog;
  int actionType;
  boolean showDialog;
  private String decoded = "";
  private Context context;

  public ForumActionTask(Context paramContext, String paramString1, String paramString2, int paramInt)
  {
    this.context = paramContext;
    this.empNo = paramString1;
    this.forumId = paramString2;
    this.actionType = paramInt;
    this.showDialog = false;
    if (!this.showDialog)
      this.dialog = DialogFactory2.createProgressDialog(paramContext);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList = new ArrayList();
    // Any other actionType adds no fields, so the post carries no method field.
    if (this.actionType == 46)
    {
      localArrayList.add(new BasicNameValuePair("method", "GetTop"));
      localArrayList.add(new BasicNameValuePair("EmpNo", this.empNo));
      localArrayList.add(new BasicNameValuePair("ForumId", this.forumId));
    }
    else if (this.actionType == 47)
    {
      localArrayList.add(new BasicNameValuePair("method", "CancelTop"));
      localArrayList.add(new BasicNameValuePair("EmpNo", this.empNo));
      localArrayList.add(new BasicNameValuePair("ForumId", this.forumId));
    }
    else if (this.actionType == 87)
    {
      localArrayList.add(new BasicNameValuePair("method", "GiveArticlePraise"));
      // The praise action adds the id before EmpNo, the reverse of the other two.
      localArrayList.add(new BasicNameValuePair("BlogId", this.forumId));
      localArrayList.add(new BasicNameValuePair("EmpNo", this.empNo));
    }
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
        this.decoded = DESTool.decrypt(str);
        // An empty decrypted reply, or an actionType outside the three, calls neither callback,
        // though the dialog is still dismissed.
        if (!this.decoded.equals(""))
          if (this.actionType == 46)
          {
            TopStatusParser localTopStatusParser1 = new TopStatusParser(this.decoded, 46);
            ((RefreshCallback)this.context).refreshView(localTopStatusParser1.parse(this.decoded), 46);
          }
          else if (this.actionType == 47)
          {
            TopStatusParser localTopStatusParser2 = new TopStatusParser(this.decoded, 47);
            ((RefreshCallback)this.context).refreshView(localTopStatusParser2.parse(this.decoded), 47);
          }
          else if (this.actionType == 87)
          {
            ((RefreshCallback)this.context).refreshForResult(this.decoded, 87);
          }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        System.out.println("解密错误!");
      }
    // showDialog is fixed to false, so dismiss runs on every path.
    if (!this.showDialog)
      this.dialog.dismiss();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
