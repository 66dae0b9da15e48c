/*
 * Posts an applier and receiver, and in one branch a message id, to a read-update method on the
 * server. It then decrypts the reply and hands the parsed data to the context's refreshView. The
 * type field picks the request and the parser together. Type 223 calls NewUpdateRead and parses
 * with parseBrief under code 223. Any other value calls UpdateRead with MsgID as well and parses
 * with parse under code 32. A null or empty reply shows a long toast, and decryption or parse
 * errors are only logged.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.ReadMsgParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class UpdateReadTask extends AsyncTask<Object, Object, Object> {
	ProgressDialog progressDialog;
	boolean quiet;
	private String applier = "", result = "", receiver = "", msgId = "";
	int type;
	private Context context;

	public UpdateReadTask(Context c, String a, String r, String id) {
		this.context = c;
		this.applier = a;
		this.receiver = r;
		this.msgId = id;
		this.quiet = false;
		// Set to 223 here, so a freshly built task selects NewUpdateRead and does not send msgId.
		// The UpdateRead branch runs only if type is changed within the package before execute.
		type = 223;
		progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (type == 223) {
			nvps.add(new BasicNameValuePair("method", "NewUpdateRead"));
			nvps.add(new BasicNameValuePair("Applier", applier));
			nvps.add(new BasicNameValuePair("Receiver", receiver));
		} else {
			nvps.add(new BasicNameValuePair("method", "UpdateRead"));
			nvps.add(new BasicNameValuePair("Applier", applier));
			nvps.add(new BasicNameValuePair("Receiver", receiver));
			nvps.add(new BasicNameValuePair("MsgID", msgId));
		}
		HttpRequester request = new HttpRequester();
		return request.post(nvps);
	}

	@Override
	protected final void onPostExecute(Object response) {
		String s = (String) response;
		super.onPostExecute(s);

		if (s != null && !s.equals("")) {
			try {
				result = DESTool.decrypt(s);
				ReadMsgParser parser = new ReadMsgParser(result);
				// The callback code follows type only for 223; every other type value is reported
				// as 32.
				if (type == 223) {
					((RefreshCallback) context).refreshView(parser.parseBrief(result), 223);
				} else {
					((RefreshCallback) context).refreshView(parser.parse(result), 32);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			Toast.makeText(context, "网络异常，请稍后再试!", Toast.LENGTH_LONG).show();
		}

		if (!quiet) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {

		super.onPreExecute();
	}

}
