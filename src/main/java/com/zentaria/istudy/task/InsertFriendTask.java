/*
 * Sends a friend request from applier to receiver with a check message, then reports the decrypted
 * server reply to the hosting screen. doInBackground posts method=InsertFriend with Applier,
 * Receiver and CheckInfo; onPostExecute decrypts the reply and calls refreshForResult on the
 * context, which must implement RefreshCallback, with the code 24. The progress dialog is created
 * in the constructor and shown and dismissed around the request while silent is false.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Asynchronous task, used to add friend.
 */
public final class InsertFriendTask extends AsyncTask<Object, Void, Object> {
    private Context context;
    boolean silent;
    ProgressDialog progressDialog;
    String result = "";

    private String applier;
    private String receiver;
    private String checkInfo;

    public InsertFriendTask(Context context, String applier, String receiver,
                            String checkInfo) {
        this.applier = applier;
        this.receiver = receiver;
        this.checkInfo = checkInfo;
        this.context = context;
        this.silent = false;
        progressDialog = DialogFactory2.createProgressDialog(this.context);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("method",
                "InsertFriend"));
        paramsList.add(new BasicNameValuePair("Applier",
                applier));
        paramsList.add(new BasicNameValuePair("Receiver",
                receiver));
        paramsList.add(new BasicNameValuePair("CheckInfo",
                checkInfo));
        return new HttpRequester().post(paramsList);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultStr = (String) result;
        super.onPostExecute(resultStr);
        if (null != resultStr && !resultStr.equals("")) {
            try {
                this.result = DESTool.decrypt(resultStr);
                // An empty decrypted reply is passed on as "0", so the callback never receives an
                // empty string from this path.
                if (this.result.equals("")) {
                    this.result = "0";
                }
                ((RefreshCallback) context).refreshForResult(this.result,
                        24);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("解密错误!");
            }
        } else {
            // A null or empty reply shows a network-error toast and skips the callback.
            Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
        }
        if (!silent) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!silent) {
            progressDialog.show();
        }
    }
}
