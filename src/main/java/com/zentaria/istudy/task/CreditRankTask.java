/*
 * Loads one page of the credit ranking for an employee. doInBackground posts GetCreditRank with
 * the employee number, page size and page index. onPostExecute decrypts the reply, and in mode 15
 * passes a parsed rank list back under code 15. In any other mode it first stores the raw JSON in
 * UserPreferences, then passes a parsed rank-number list under code 140. If that second path
 * throws while mode is 140, the stored JSON is parsed instead, so the last saved copy serves as a
 * fallback. The context must implement RefreshCallback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.CreditParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.DiskCache;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class CreditRankTask extends AsyncTask
{
  ProgressDialog progressDialog;

  String empNo = "";

  boolean silent;

  private Context context;

  /**
   * Sent to the server as a decimal string, as is pageIndex.
   */
  int pageSize = 0;

  int pageIndex = 0;

  DiskCache tracker;

  /**
   * 15 selects the rank-list path; any other value takes the stored-JSON path, and only 140 gets
   * the fallback.
   */
  int mode = 0;

  String resultJson = "";

  UserPreferences utils = new UserPreferences();

  /**
   * paramInt1 is the page size, paramInt2 the page index and paramInt3 the mode. For example,
   * (ctx, emp, 20, 1, true, 15) requests page 1 with 20 rows, shows no dialog, and delivers the
   * list under code 15.
   */
  public CreditRankTask(Context paramContext, String paramString, int paramInt1, int paramInt2, boolean silentMode, int paramInt3)
  {
    this.context = paramContext;
    this.empNo = paramString;
    this.mode = paramInt3;
    this.silent = silentMode;
    this.pageIndex = paramInt2;
    this.pageSize = paramInt1;
    if (!silentMode)
    {
      paramContext.getString(R.string.loading_please_wait);
      this.progressDialog = DialogFactory2.createProgressDialog(paramContext);
    }
    this.tracker = DiskCache.getInstance(paramContext);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    List localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("method", "GetCreditRank"));
    localArrayList.add(new BasicNameValuePair("EmpNo", this.empNo));
    localArrayList.add(new BasicNameValuePair("PageSize", String.valueOf(this.pageSize)));
    localArrayList.add(new BasicNameValuePair("PageIndex", String.valueOf(this.pageIndex)));
    HttpRequester httpRequester = new HttpRequester();
    String url = httpRequester.post(localArrayList);

    return url;
  }

  protected final void onPostExecute(Object paramObject)
  {
    String result = (String)paramObject;
    super.onPostExecute(result);
    // A null or empty reply skips parsing and shows a fixed toast. No callback is made in that
    // case, so the caller's view is not refreshed.
    if ((result != null) && (!result.equals("")))
    {
      try
      {
        this.resultJson = DESTool.decrypt(result);
        CreditParser abc = new CreditParser(this.resultJson);
        if (this.mode == 15)
        {
          ((RefreshCallback)this.context).refreshView(abc.parseCreditRank(this.resultJson), 15);
        }
        else {
          // The decrypted JSON is persisted before parsing. The mode-140 catch branch later reads
          // it back through getIntegrateRank.
          this.utils.setIntegrateRank(context, this.resultJson);
          tracker.getString("integrateRank");
          ((RefreshCallback)this.context).refreshView(abc.parseCreditRankNo(this.resultJson), 140);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        // Only mode 140 retries from the stored JSON; if that parse also throws, it is printed and
        // no callback is made. Every other mode gets an empty list under code 15, including a mode
        // such as 0 that failed on the non-15 path.
        if (this.mode == 140)
        {
          try
          {
            this.resultJson = this.utils.getIntegrateRank(context);
            CreditParser localIntegrationParser = new CreditParser(this.resultJson);
            ((RefreshCallback)this.context).refreshView(localIntegrationParser.parseCreditRankNo(this.resultJson), 140);
          }
          catch (JSONException e1)
          {
            e1.printStackTrace();
          }

         
        }
        else
        {
          ((RefreshCallback)this.context).refreshView(new ArrayList(), 15);
        }

      }

    }
    else
    {
      Toast.makeText(this.context, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
    }

    // The dialog only exists when silentMode was false, hence the guard.
    if (!this.silent)
      this.progressDialog.dismiss();
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    if (!this.silent)
      this.progressDialog.show();
  }
}
