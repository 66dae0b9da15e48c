/*
 * Reports or queries a user's video-study progress on the server, the request chosen by which
 * constructor set studyType. 220 sends VideoStudyOver, 221 sends InsertVideoStudy with an extra
 * Endlength, and 222 asks GetLastVedioStudy for the last result. onPostExecute hands the decrypted
 * reply to the context, which must implement RefreshCallback, using studyType as the callback
 * code.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Asynchronous task, submit video study records or get the last video study
 * result information.
 */
public final class VideoStudyTask extends AsyncTask<Object, Void, Object> {
	Context context;
	String videoId;
	String beginTime;
	String endLength;
	String ifOver;
	String ifAnswer;
	String ifRight;
	String empNo;
	/**
	 * Set by the constructors to 220, 221 or 222; it selects both the request and the callback
	 * code.
	 */
	int studyType;
	boolean silent;
	ProgressDialog progressDialog;
	/**
	 * Starts empty and holds the decrypted reply for types 220 and 222.
	 */
	String decodedResult = "";
	UserPreferences sessionHelper = new UserPreferences();

	// query the last study result
	public VideoStudyTask(Context context, String videoId, String empNo) {
		this.context = context;
		this.videoId = videoId;
		this.empNo = empNo;
		this.studyType = 222;
		this.silent = true;
	}

	// submit the study result when the video is over
	public VideoStudyTask(Context context, String videoId, String empNo,
			String beginTime, String ifOver, String ifAnswer, String ifRight) {
		this.context = context;
		this.videoId = videoId;
		this.empNo = empNo;
		this.beginTime = beginTime;
		this.ifOver = ifOver;
		this.ifAnswer = ifAnswer;
		this.ifRight = ifRight;
		this.studyType = 220;
		this.silent = true;
	}

	// insert a study record with its Endlength
	public VideoStudyTask(Context context, String videoId, String empNo,
			String beginTime, String endLength, String ifOver,
			String ifAnswer, String ifRight) {
		this.context = context;
		this.videoId = videoId;
		this.empNo = empNo;
		this.beginTime = beginTime;
		this.endLength = endLength;
		this.ifOver = ifOver;
		this.ifAnswer = ifAnswer;
		this.ifRight = ifRight;
		this.studyType = 221;
		this.silent = true;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		// A null or empty empNo is replaced by the logged-in employee number from UserPreferences,
		// and the field keeps that value.
		if (null == empNo || empNo.equals("")) {
			empNo = sessionHelper.getLoginEmpno(context);
		}
		// 220 and 221 send the same study fields plus device model and identifier; 221 adds
		// Endlength.
		if (studyType == 220) {
			paramsList.add(new BasicNameValuePair("method",
					"VideoStudyOver"));
			paramsList
					.add(new BasicNameValuePair("VideoID", videoId));
			paramsList.add(new BasicNameValuePair("Empno",
					empNo));
			paramsList.add(new BasicNameValuePair("Begin",
					beginTime));
			paramsList.add(new BasicNameValuePair("ifover",
					ifOver));
			paramsList.add(new BasicNameValuePair("ifanswer",
					ifAnswer));
			paramsList.add(new BasicNameValuePair("ifright",
					ifRight));
			paramsList.add(new BasicNameValuePair("BuildModel",
					android.os.Build.MODEL));
			String deviceIdentifier = sessionHelper
					.getDeviceIdentifier(context);
			paramsList.add(new BasicNameValuePair("Mac",
					deviceIdentifier));
		} else if (studyType == 221) {
			paramsList
					.add(new BasicNameValuePair("method",
							"InsertVideoStudy"));
			paramsList
					.add(new BasicNameValuePair("VideoID", videoId));
			paramsList.add(new BasicNameValuePair("Empno",
					empNo));
			paramsList.add(new BasicNameValuePair("Begin",
					beginTime));
			paramsList.add(new BasicNameValuePair(
					"Endlength", endLength));
			paramsList.add(new BasicNameValuePair("ifover",
					ifOver));
			paramsList.add(new BasicNameValuePair("ifanswer",
					ifAnswer));
			paramsList.add(new BasicNameValuePair("ifright",
					ifRight));
			paramsList.add(new BasicNameValuePair("BuildModel",
					android.os.Build.MODEL));
			String deviceIdentifier = sessionHelper
					.getDeviceIdentifier(context);
			paramsList.add(new BasicNameValuePair("Mac",
					deviceIdentifier));
		} else if (studyType == 222) {
			// The query sends only the video and employee, under the lower-case key videoid.
			paramsList.add(new BasicNameValuePair("method",
					"GetLastVedioStudy"));
			paramsList.add(new BasicNameValuePair("videoid",
					videoId));
			paramsList.add(new BasicNameValuePair("Empno",
					empNo));
		}

		return new HttpRequester().post(paramsList);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultStr = (String) result;
		super.onPostExecute(resultStr);
		// A null or empty reply still reaches the callback as an empty string under studyType, for
		// all three types, 221 included.
		if (null != resultStr && !resultStr.equals("")) {
			try {
				// For 221 a non-empty reply is neither decrypted nor delivered, so inserting a
				// record gives no callback on success.
				if (studyType != 221) {
					decodedResult = DESTool.decrypt(resultStr);
					((RefreshCallback) context).refreshForResult(decodedResult,
							studyType);
				}
			} catch (Exception e) {
				// A decryption or cast failure is only logged.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			((RefreshCallback) context).refreshForResult("", studyType);
		}
		if (!silent) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
