/*
 * Asks the server for the course dates of an employee for the given date string. The list parsed
 * by CourseDateParser goes to the context under code 9. silent is fixed false, so the dialog
 * created in the constructor is always dismissed once a reply arrives.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.CourseDateParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class GreenCourseDateTask extends AsyncTask {
	String empNo;
	String date;
	String result;
	private Context context;
	boolean silent; // 请求过程中,是否允许操作页面
	ProgressDialog progressDialog;

	public GreenCourseDateTask(Context context, String empNo, String date) {
		this.context = context;
		this.empNo = empNo;
		this.date = date;
		silent = false;
		String waitmsg = context.getString(R.string.loading_please_wait);
		progressDialog = DialogFactory2.createProgressDialog(this.context);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
		mparams.add(new BasicNameValuePair("method", "GetGreenCourseDate"));
		mparams.add(new BasicNameValuePair("EmpNo", this.empNo));
		// The date string is sent verbatim, so its format is whatever the caller supplies.
		mparams.add(new BasicNameValuePair("Date", this.date));

		String result = new HttpRequester().post(mparams);
		return result;

	}

	// 绿色课程 月课程日期
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {

		String newvaule = (String) result;

		super.onPostExecute(newvaule);

		// A null or empty reply skips decoding and only shows the toast below.
		if (newvaule != null && !newvaule.equals("")) {

			try {
				this.result = DESTool.decrypt(newvaule);
				CourseDateParser cp = new CourseDateParser(this.result);

				((RefreshCallback) context).refreshView(cp.parse(this.result),
						9);
			} catch (JSONException e) {
				// JSONException and every other exception are handled alike: printed, with no
				// callback and no message.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The value 1 matches Toast.LENGTH_LONG, so this message stays up longer than the
			// short toasts in the other tasks.
			final int DURATION_LONG = 1;
			Toast.makeText(context, "网络异常，请稍后再试!", DURATION_LONG).show();
		}
		if (!silent) {
			progressDialog.dismiss();
		}

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}
}
