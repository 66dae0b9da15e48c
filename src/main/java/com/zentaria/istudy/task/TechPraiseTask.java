/*
 * Adds or removes the employee's praise on a technology-sharing record and refreshes the screen
 * with the parsed reply. The action code chooses both the server method and the refresh code. 118
 * posts GiveTechPraise and 119 posts DelTechPraise, each with TechId and EmpNo. onPostExecute then
 * parses the decrypted reply with TechPraiseParser for the same action and calls refreshView with
 * that code on the context, which must implement RefreshCallback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.TechPraiseParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 点赞,取消赞
 */
public final class TechPraiseTask extends AsyncTask<Object, Object, Object>
{
    String techId;
    String empNo;

    private Context context;
    ProgressDialog progressDialog;
    boolean silent;
    /**
     * Only 118 and 119 have branches; any other value posts an empty pair list and refreshes
     * nothing when the reply arrives.
     */
    int action;

    public TechPraiseTask(Context context, String techId, String empNo, int action)
    {
        super();
        this.techId = techId;
        this.empNo = empNo;
        this.context = context;
        // silent is fixed at false, so the dialog built below always exists and is always
        // dismissed at the end.
        this.silent = false;
        this.action = action;
        // 进度条对话框
        context.getString(R.string.loading_please_wait);
        this.progressDialog = DialogFactory2.createProgressDialog(this.context);
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected final Object doInBackground(Object... params)
    {
        HttpRequester httpRequester = new HttpRequester();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // 点赞
        if (this.action == 118)
        {
            pairs.add(new BasicNameValuePair("method", "GiveTechPraise"));
            pairs.add(new BasicNameValuePair("TechId", techId));
            pairs.add(new BasicNameValuePair("EmpNo", this.empNo));
        }
        // 取消赞
        else if (this.action == 119)
        {
            pairs.add(new BasicNameValuePair("method", "DelTechPraise"));
            pairs.add(new BasicNameValuePair("TechId", techId));
            pairs.add(new BasicNameValuePair("EmpNo", this.empNo));
        }
        return httpRequester.post(pairs);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String json = (String)obj;
        super.onPostExecute(json);
        if (json != null && !json.equals(""))
        {
            String jsonStr;
            try
            {
                jsonStr = DESTool.decrypt(json);
                // A reply that decrypts to an empty string is ignored: the screen is not
                // refreshed, but the dialog still closes.
                if (!jsonStr.equals(""))
                {
                    if (this.action == 118)
                    {
                        // The parser gets the same action code as the refresh call, so both agree
                        // on which operation the reply answers.
                        TechPraiseParser techPraiseParser = new TechPraiseParser(jsonStr, 118);
                        ((RefreshCallback)context).refreshView(techPraiseParser.parse(jsonStr),
                                118);
                    }
                    else if (this.action == 119)
                    {
                        TechPraiseParser techPraiseParser = new TechPraiseParser(jsonStr, 119);
                        ((RefreshCallback)context).refreshView(techPraiseParser.parse(jsonStr),
                                119);
                    }
                }
            }
            catch (Exception e)
            {
                // Failures in decryption, parsing or the callback are only logged, with no message
                // to the user.
                e.printStackTrace();
                System.out.println("解密错误!");
            }
        }
        else
        {
            Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
        }
        if (!this.silent) this.progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
