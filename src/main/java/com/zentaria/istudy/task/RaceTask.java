/*
 * Requests quiz data. With no question id it asks for the knowledge race itself; otherwise it asks
 * for the first question with that id. The reply is parsed with KnowledgeRaceParser and delivered
 * under code 33. The single constructor always sets type 33 and creates a dialog, which
 * onPreExecute shows. Unlike most tasks here, a decoding or parsing failure is reported to the
 * user by a toast.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.KnowledgeRaceParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RaceTask extends AsyncTask {
	Context context;

	int requestType; // 33 34
	ProgressDialog progressDialog;
	boolean silent; // 请求过程中,是否允许操作页面

	String result = "";
	String empNo = "";
	String questionId = "";

	public RaceTask(Context context, String QuestionId) {
		this.context = context;
		silent = false;
		// With type 33, the reply is always parsed and delivered through refreshView.
		requestType = 33;
		this.questionId = QuestionId;
		progressDialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... param) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		if (requestType == 33) {
			// A null id and an empty id send the same request, so RaceTask(ctx, null) and
			// RaceTask(ctx, "") both ask for GetKnowledgeRace.
			if (questionId == null || questionId.equals("")) {
				params.add(new BasicNameValuePair("method",
						"GetKnowledgeRace"));

			} else {
				params.add(new BasicNameValuePair("QuestionId", questionId));
				// 考试第一题
				params.add(new BasicNameValuePair("method",
						"SelectFristQuestion"));
			}
		} else if (requestType == 34) {
			params.add(new BasicNameValuePair("method", "CheckRace"));
			params.add(new BasicNameValuePair("EmpNo", empNo));
		}

		String result = new HttpRequester().post(params);
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		String newvaule = (String) result;
		super.onPostExecute(newvaule);

		// A null or empty reply shows the network toast and delivers nothing.
		if (newvaule != null && !newvaule.equals("")) {
			try {
				this.result = DESTool.decrypt(newvaule);
				if (requestType == 33) {
					KnowledgeRaceParser krp = new KnowledgeRaceParser(
							this.result);
					((RefreshCallback) context).refreshView(
							krp.parse(this.result), 33);
				} else if (requestType == 34) {
					((RefreshCallback) context).refreshForResult(this.result,
							34);
				}
			} catch (Exception e) {
				// Here the failure is shown on screen, not only printed.
				e.printStackTrace();
				Toast.makeText(context, "解密错误!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		}
		// The dismiss is outside the try, so the dialog closes on success, on failure and on an
		// empty reply.
		if (!silent) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!silent) {
			progressDialog.show();
		}
	}
}
