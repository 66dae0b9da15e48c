/*
 * Background job that asks the server for the score type list with method SelectMaxTypeList. It
 * decrypts the reply with DESTool and sends it to IntegraConvertView's handler as message what 2.
 */
package com.zentaria.istudy.parser;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;

final class MaxTypeRequest implements Runnable {
    final IntegraConvertView page;
    Message message;

    public MaxTypeRequest(IntegraConvertView page) {
        this.page = page;
        this.message = new Message();
    }

    @Override
    public final void run() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("method", "SelectMaxTypeList"));

        try {
            HttpRequester requester = new HttpRequester();
            String result = requester.post(params);
            result = DESTool.decrypt(result);
            message.what = 2;
            message.obj = result;
            page.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 2;
            message.obj = "";
            page.handler.sendMessage(message);
        }
    }
}
