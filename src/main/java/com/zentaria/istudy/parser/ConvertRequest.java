/*
 * Background job that submits one exchange to the server. It posts an InsertGift form with the
 * member number, credit, type, item name, count and flag, then decrypts the reply with DESTool. It
 * hands the result to IntegraConvertView's handler as message what 1, where ConvertResultHandler
 * parses it.
 */
package com.zentaria.istudy.parser;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;

final class ConvertRequest implements Runnable {
    final IntegraConvertView page;
    Message message;
    private String empNo="";
    private String credit="";
    private String type="";
    private String itemName="";
    private String count="";
    private String flag="";

    public ConvertRequest(IntegraConvertView page, String empNo, String credit, String type, String itemName, String count, String flag) {
        this.page = page;
        // Each instance owns a single Message, so every request needs a new ConvertRequest;
        // ConvertClickListener builds one per click.
        this.message = new Message();
        this.empNo = empNo;
        this.credit = credit;
        this.type = type;
        this.itemName =itemName;
        this.count = count;
        this.flag= flag;
    }

    @Override
    public final void run() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("method", "InsertGift"));
        params.add(new BasicNameValuePair("EmpNo", empNo));
        params.add(new BasicNameValuePair("Credit", credit));
        params.add(new BasicNameValuePair("Type", type));
        params.add(new BasicNameValuePair("Name", itemName));
        params.add(new BasicNameValuePair("Num", count));
        params.add(new BasicNameValuePair("Flag", flag));

        try {
            HttpRequester requester = new HttpRequester();
            String result = requester.post(params);
            result = DESTool.decrypt(result);
            message.what = 1;
            message.obj = result;
            page.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 1;
            message.obj = "";
            page.handler.sendMessage(message);
        }
    }
}
