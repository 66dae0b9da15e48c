/*
 * Downloads the list of technology categories, saves the decrypted JSON through UserPreferences
 * and can also show it. doInBackground sends only the method name. onPostExecute decrypts the
 * reply and stores the text whenever decryption succeeds. Only when showResult is non-zero does it
 * parse the text with TechTypeParser and call refreshView with code 110 on the context, which must
 * implement RefreshCallback. The silent flag decides whether a progress dialog exists at all.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.TechTypeParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取类别消息并保存
 */
public final class GetTechTypeTask extends AsyncTask<Object, Object, Object>
{
    private Context context;
    ProgressDialog progressDialog;
    // 0:不用对数据进行显示 其它:显示
    int showResult;
    boolean silent;
    UserPreferences prefs = new UserPreferences();

    /**
     * 
     * @param context
     * @param showResult<br>
     *            0:不用对数据进行显示 其它:显示<br>
     * @param silent
     */
    public GetTechTypeTask(Context context, int showResult, boolean silent)
    {
        super();
        this.context = context;
        this.showResult = showResult;
        this.silent = silent;
        // In silent mode progressDialog stays null, which is why the final dismiss is guarded by
        // the same flag.
        if (!this.silent)
        {
            // 进度条对话框
            context.getString(R.string.loading_please_wait);
            this.progressDialog = DialogFactory2.createProgressDialog(this.context);
        }
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected final Object doInBackground(Object... params)
    {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        // No other fields are sent, so every run asks for the same category list.
        pairs.add(new BasicNameValuePair("method", "GetTechType"));

        HttpRequester httpRequester = new HttpRequester();
        return httpRequester.post(pairs);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String json = (String)obj;
        super.onPostExecute(json);
        if (json != null && !json.equals(""))
        {
            try
            {
                String jsonStr = DESTool.decrypt(json);
                // The text is stored before the showResult check, so a task created with
                // showResult 0 still updates the cache without touching the screen.
                prefs.setTechnologyType(context, jsonStr);
                // 类型消息显示 (showResult==0时不显示)
                if (this.showResult != 0)
                {
                    TechTypeParser techTypeParser = new TechTypeParser(jsonStr);
                    ((RefreshCallback)context).refreshView(techTypeParser.parse(jsonStr), 110);
                }
            }
            catch (Exception e)
            {
                // A failure in parsing or in the callback also ends here; the cache has already
                // been written in that case, but not when decryption itself threw.
                e.printStackTrace();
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
