/*
 * Sends one course audit record to the server in the background and reports the decrypted reply to
 * the hosting screen. The constructor stores the record fields and builds a progress dialog.
 * onPreExecute shows the dialog, and doInBackground posts the fields plus the device model and
 * identifier through HttpRequester. onPostExecute decrypts the reply with DESTool, passes it to
 * the context (which must implement RefreshCallback) and then dismisses the dialog.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

// 提交课程考核记录
public final class AddCourseAuditTask extends AsyncTask {
	private Context context;
	private String videoId;
	private String empNo;
	ProgressDialog dialog;
	/**
	 * Stays empty unless decryption succeeds, so an empty or null reply reaches the callback as an
	 * empty string.
	 */
	String result = "";
	private String begin = "";
	private String over_ = "";
	private String answer_ = "";
	private String right = "";
	private String content = "";
	private String architecture = "";
	private String skill = "";
	private String professional = "";
	private String satisfactory = "";

	UserPreferences helper = new UserPreferences();

	public AddCourseAuditTask(Context context, String empNo, String begin,
			String vId, String over_, String answer_, String right,
			String content, String architecture, String skill,
			String professional, String satisfactory) {
		super();
		this.context = context;
		this.empNo = empNo;
		this.begin = begin;
		this.videoId = vId;
		this.over_ = over_;
		this.answer_ = answer_;
		this.right = right;
		this.content = content;
		this.architecture = architecture;
		this.skill = skill;
		this.professional = professional;
		this.satisfactory = satisfactory;
		// Created once per task; onPreExecute shows this same instance and onPostExecute dismisses
		// it.
		dialog = DialogFactory2.createProgressDialog(context);
	}

	@Override
	protected Object doInBackground(Object... args) {

		List pairs = new ArrayList();
		pairs.add(new BasicNameValuePair("method", "AddCourseAudit"));
		pairs.add(new BasicNameValuePair("VideoID", videoId));
		pairs.add(new BasicNameValuePair("Empno", empNo));
		pairs.add(new BasicNameValuePair("Begin", begin));
		pairs.add(new BasicNameValuePair("ifover", over_));
		pairs.add(new BasicNameValuePair("ifanswer", answer_));
		pairs.add(new BasicNameValuePair("ifright", right));
		pairs.add(new BasicNameValuePair("BuildModel", Build.MODEL));
		// The device identifier comes from UserPreferences and is sent under the Mac key, next to
		// the device model.
		String machineCode = helper.getDeviceIdentifier(context);
		pairs.add(new BasicNameValuePair("Mac", machineCode));
		pairs.add(new BasicNameValuePair("CONTENT", content));
		pairs.add(new BasicNameValuePair("ARCHITECTURE", architecture));
		pairs.add(new BasicNameValuePair("SKILL", skill));
		pairs.add(new BasicNameValuePair("PROFESSIONAL", professional));
		pairs.add(new BasicNameValuePair("SATISFACTORY", satisfactory));
		Object obj = new HttpRequester().post(pairs);
		return obj;
	}

	@Override
	protected void onPostExecute(Object obj) {
		String enc = (String) obj;
		super.onPostExecute(enc);
		// An empty or null reply still calls back with the value 220 and the empty result, so the
		// screen is told even when nothing came back.
		if (enc == null || enc.equals("")) {
			((RefreshCallback) context).refreshForResult(result, 220);
		} else {
			try {
				result = DESTool.decrypt(enc);
				((RefreshCallback) context).refreshForResult(result, 220);
			} catch (Exception e) {
				// A decryption failure only logs and skips the callback, though the dialog below
				// is still dismissed.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}

}
