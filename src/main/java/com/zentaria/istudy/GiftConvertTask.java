/*
 * Sends a gift exchange request on a background thread. run posts the method name and the gift
 * fields through HttpRequester, decrypts the reply with DESTool and passes the text to
 * PresentDetial's handler as a what=1 message. PresentHandler parses that text. On any exception
 * an empty string is sent instead, which the handler reports as a network error.
 */
package com.zentaria.istudy;

import android.os.Message;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;

/**
 * Submits a gift conversion (integral exchange) request to the server.
 */
final class GiftConvertTask implements Runnable {

    /**
     * Created in the constructor and sent from run, so each task instance can deliver it only
     * once; a new GiftConvertTask is needed for every request.
     */
    Message message;
    private String empNo = "";
    private String credit = "";
    private String type = "";
    private String name = "";
    private String num = "";
    private String flag;
    final PresentDetial activity;

    public GiftConvertTask(PresentDetial activity, String empNo, String credit,
                           String type, String name, String num, String flag) {
        this.activity = activity;
        this.message = new Message();
        this.empNo = empNo;
        this.credit = credit;
        this.type = type;
        this.name = name;
        this.num = num;
        this.flag = flag;
    }

    @Override
    public final void run() {
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("method", "InsertGift"));
        params.add(new BasicNameValuePair("EmpNo", this.empNo));
        params.add(new BasicNameValuePair("Credit", this.credit));
        params.add(new BasicNameValuePair("Type", this.type));
        params.add(new BasicNameValuePair("Name", this.name));
        params.add(new BasicNameValuePair("Num", this.num));
        params.add(new BasicNameValuePair("Flag", this.flag));

        // Both the success path and the catch path send a what=1 message, so the handler gets a
        // reply either way and can re-enable the button after an error.
        try {
            String result = DESTool.decrypt(new HttpRequester().post(params));
            this.message.what = 1;
            this.message.obj = result;
            activity.handler.sendMessage(this.message);
        } catch (Exception e) {
            e.printStackTrace();
            this.message.what = 1;
            // An empty reply makes the handler's JSON parse fail, which leaves its status flag
            // empty and leads to the network error toast.
            this.message.obj = "";
            activity.handler.sendMessage(this.message);
        }
    }
}
