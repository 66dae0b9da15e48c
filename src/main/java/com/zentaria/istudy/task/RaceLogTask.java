/*
 * Logs one answer operation, made of question ID, answer ID and a count, for an employee to the
 * server in the background. As in the other log tasks, an empty employee number is replaced by the
 * logged-in one from UserPreferences before the request is built. onPostExecute decrypts a
 * non-empty reply without keeping the value and prints any failure.
 */
package com.zentaria.istudy.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * RaceLog异步任务 用于记录用户答题操作
 */
public final class RaceLogTask extends AsyncTask {

	private Context context;
	private String empNo;
	private String questionId;
	private String answerId;
	/**
	 * Sent as a decimal string; for example, 3 is sent as "3".
	 */
	int countNum;
	
	 UserPreferences prefs = new UserPreferences();

	public RaceLogTask(Context context, String empNo, String QuestionID,
			String AnswerID,int CountNum) {
		this.context = context;
		this.empNo = empNo;
		this.questionId=QuestionID;
		this.answerId = AnswerID;
		this.countNum = CountNum;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("method", "InsertRaceOperationLog"));
		// empNo must not be null; an empty string selects the stored login number.
		if(empNo.equals(""))
		{
			empNo=prefs.getLoginEmpno(context);
		}
		nameValuePairs.add(new BasicNameValuePair("EmpNo", empNo));
		nameValuePairs.add(new BasicNameValuePair("QuestionID", questionId));
		nameValuePairs.add(new BasicNameValuePair("AnswerID", answerId));
		nameValuePairs.add(new BasicNameValuePair("CountNum", String.valueOf(countNum)));
		HttpRequester httpRequester = new HttpRequester();
		String response = httpRequester.post(nameValuePairs);
		return response;
	}

	@Override
	protected final void onPostExecute(Object response) {
		super.onPostExecute((String) response);
		// Null or empty replies are skipped, and no UI is updated in either case.
		if (response != null && !response.equals("")) {
			try {
				
				DESTool.decrypt((String)response);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");

			}
		}
	}

}
