/*
 * Loads one page of comments for a technology-sharing record and passes the parsed list to the
 * screen. The constructor fixes the page size at 10 and creates a progress dialog. doInBackground
 * posts the record id, page index and page size. onPostExecute decrypts the reply, parses it with
 * TechCommentParser and calls refreshView with code 120 on the context, which must implement
 * RefreshCallback. An empty reply shows an error toast instead, and the callback is not called.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.TechCommentParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取技术分享评论
 */
public final class GetTechCommentTask extends AsyncTask<Object, Object, Object>
{
    Context context;
    ProgressDialog progressDialog;
    // 第几页
    int pageIndex;
    // 每页有多少条数据
    int pageSize;
    // 技术分享记录ID
    String techId;

    /**
     * 获取技术分享评论
     * 
     * @param context
     */
    public GetTechCommentTask(Context context, String techId, int pageIndex)
    {
        this.context = context;
        this.pageIndex = pageIndex;
        // The page size is the same for every request, so callers choose only which page to fetch.
        this.pageSize = 10;
        this.techId = techId;
        // 进度条对话框
        context.getString(R.string.loading_please_wait);
        this.progressDialog = DialogFactory2.createProgressDialog(this.context);
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected final Object doInBackground(Object... arg0)
    {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "GetTechComment"));
        pairs.add(new BasicNameValuePair("TechId", techId));
        // The numbers are sent as decimal strings because form pairs carry only text; page index 3
        // goes out as "3".
        pairs.add(new BasicNameValuePair("PageIndex", String.valueOf(this.pageIndex)));
        pairs.add(new BasicNameValuePair("PageSize", String.valueOf(this.pageSize)));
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
            String jsonStr = "";
            try
            {
                // If decryption, parsing or the callback throws, the catch only logs, so the
                // screen gets no refresh, but the dialog is still dismissed below.
                jsonStr = DESTool.decrypt(json);
                TechCommentParser techCommentParser = new TechCommentParser(jsonStr);
                ((RefreshCallback)this.context).refreshView(techCommentParser.parse(jsonStr), 120);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                System.out.println("解密错误!");
            }
        }
        else
        {
            Toast.makeText(this.context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
        }
        // This runs after either branch, so the dialog closes whether the request succeeded,
        // failed or came back empty.
        this.progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
