/*
 * Fetches one page of technology-sharing entries of a given type, caches the decrypted JSON
 * through UserPreferences and refreshes the screen. The constructor records the type, employee
 * number, page index, request type and whether to run silently, and creates a progress dialog only
 * when not silent. doInBackground posts those values with a page size of 10. onPostExecute
 * decrypts the reply and uses requestType to pick both the cache setter and the refresh code,
 * which equals requestType. The context must implement RefreshCallback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.TechInfoParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取技术分享信息
 */
public final class GetTechInfoTask extends AsyncTask<Object, Object, Object>
{
    /**
     * Sent unchanged as the Type field and so selects what the server returns, while requestType
     * only decides where the reply is stored and which refresh code is used.
     */
    String type;
    // 员工工号
    String empNo;
    // 页索引
    int pageIndex;
    // 页记录数
    int pageSize;
    private Context context;
    boolean silent;
    ProgressDialog progressDialog;
    // 111:今日更新 113:精选工艺 114:手机维修 115:汽车维修
    int requestType;
    /**
     * Created with the task and used only in onPostExecute; each setter receives the context along
     * with the data.
     */
    UserPreferences prefs = new UserPreferences();

    /**
     * 
     * @param context
     * @param type
     *            当前页的类型
     * @param empNo
     * @param pageIndex
     *            请求页索引
     * @param requestType
     *            <br>
     *            111:今日更新<br>
     *            113:精选工艺 <br>
     *            114:手机维修 <br>
     *            115:汽车维修<br>
     * @param silent
     */
    public GetTechInfoTask(Context context, String type, String empNo, int pageIndex, int requestType, boolean silent)
    {
        super();
        this.context = context;
        this.type = type;
        this.empNo = empNo;
        this.pageIndex = pageIndex;
        this.pageSize = 10;
        this.silent = silent;
        this.requestType = requestType;
        // In silent mode progressDialog stays null, which is why the dismiss at the end of
        // onPostExecute checks silent first.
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
        HttpRequester httpRequester = new HttpRequester();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "GetTechInfo"));
        pairs.add(new BasicNameValuePair("Type", type));
        pairs.add(new BasicNameValuePair("EmpNo", this.empNo));
        pairs.add(new BasicNameValuePair("PageIndex", String.valueOf(this.pageIndex)));
        pairs.add(new BasicNameValuePair("PageSize", String.valueOf(this.pageSize)));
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
                // The parser is built before the branch, so a requestType other than the four
                // handled below still decrypts and builds a parser, but nothing is stored and the
                // screen is not refreshed.
                TechInfoParser techInfoParser = new TechInfoParser(jsonStr);
                // 今日更新
                if (this.requestType == 111)
                {
                    // The page is stored and the more-records flag is set to true before
                    // refreshView runs, so the callback can already read both. The flag is set to
                    // true on every successful reply, however many records the page holds.
                    prefs.setTechnologyTodayNew(context, jsonStr, this.pageIndex);
                    // 今日更新是否还有更多记录
                    prefs.setTechnologyTodayNewMore(context, true);
                    // 刷新主页面
                    ((RefreshCallback)this.context).refreshView(techInfoParser.parse(jsonStr), 111);
                }
                // 精选工艺
                else if (this.requestType == 113)
                {
                    prefs.setTechnologyCompany(context, jsonStr, this.pageIndex);
                    // 精选工艺是否还有更多记录
                    prefs.setTechnologyCompanyMore(context, true);
                    // 刷新主页面
                    ((RefreshCallback)this.context).refreshView(techInfoParser.parse(jsonStr), 113);
                }
                // 手机维修
                else if (this.requestType == 114)
                {
                    prefs.setTechnologyTelephone(context, jsonStr, this.pageIndex);
                    // 手机维修是否还有更多记录
                    prefs.setTechnologyTelephoneMore(context, true);
                    // 刷新主页面
                    ((RefreshCallback)this.context).refreshView(techInfoParser.parse(jsonStr), 114);
                }
                // 汽车维修
                else if (this.requestType == 115)
                {
                    prefs.setTechnologyCar(context, jsonStr, this.pageIndex);
                    // 汽车维修是否还有更多记录
                    prefs.setTechnologyCarMore(context, true);
                    // 刷新主页面
                    ((RefreshCallback)this.context).refreshView(techInfoParser.parse(jsonStr), 115);
                }
            }
            catch (Exception e)
            {
                // On a decryption or parsing failure the catch only logs, so nothing is cached and
                // the screen is not refreshed, though the dialog is still dismissed.
                e.printStackTrace();
                System.out.println("解密错误!");
            }
        }
        else
        {
            // Only a null or empty reply reaches this toast; a non-empty reply that fails to
            // decrypt fails without any message to the user.
            Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
        }
        // Checking silent avoids calling dismiss on the dialog the constructor left null.
        if (!this.silent) this.progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

}
