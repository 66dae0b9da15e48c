/*
 * Loads the about-us text from the server off the UI thread, decrypts it with DESTool, saves it
 * through UserPreferences and passes the parsed result to the hosting screen. doInBackground posts
 * the single parameter method=AboutUs through HttpRequester, and onPostExecute handles the raw
 * reply on the UI thread. The context must implement RefreshCallback, since it is cast to it to
 * deliver the parsed result under the code 127.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.parser.AboutUsParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class AboutUsTask extends AsyncTask<Object, Void, Object> {
    Context context;
    boolean showProgress;
    ProgressDialog progressDialog;
    String aboutUsContent;
    UserPreferences sessionHelper = new UserPreferences();

    public AboutUsTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
        if(this.showProgress) {
            progressDialog = DialogFactory2.createProgressDialog(this.context);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("method",
                "AboutUs"));
        return new HttpRequester().post(paramsList);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultStr = (String) result;
        super.onPostExecute(resultStr);
        // A null or empty reply is treated as a network failure: a toast is shown and nothing is
        // cached or delivered.
        if (null != resultStr && !resultStr.equals("")) {
            try {
                aboutUsContent = DESTool.decrypt(resultStr);
                // The decrypted text is stored before parsing, so it stays cached even when
                // parsing then throws JSONException.
                sessionHelper.setAboutUs(context, aboutUsContent);
                AboutUsParser helper = new AboutUsParser(aboutUsContent);
                ((RefreshCallback) context).refreshView(
                        helper.parseAboutUs(aboutUsContent), 127);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
        }
        // The dialog exists only when showProgress was true, hence the null check before
        // dismissing it.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog.show();
        }
    }
}
