/*
 * Requests the question set for a video with no progress dialog and reports the decrypted reply
 * through refreshForResult with code 150. Along with the video id and employee number,
 * doInBackground sends the device model and a device identifier from UserPreferences. A null or
 * empty reply still reaches the caller, as an empty string with the same code.
 */
package com.zentaria.istudy.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class VideoQuestionTask extends AsyncTask{
	Context context;
	String videoId;
	String empNo;
	String result;
	boolean cancelled;
	UserPreferences settings = new UserPreferences();
	public VideoQuestionTask(Context context,String videoId,String empNo){
		this.context = context;
		this.videoId = videoId;
		this.empNo = empNo;
		this.cancelled = false;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "SelectVideoQuestion"));
		params.add(new BasicNameValuePair("VideoID", videoId));
		params.add(new BasicNameValuePair("Empno", empNo));
		params.add(new BasicNameValuePair("BuildModel", Build.MODEL));
		// The identifier from UserPreferences is sent under the form key "Mac".
		String deviceId = settings.getDeviceIdentifier(context);
		params.add(new BasicNameValuePair("Mac", deviceId));
		HttpRequester httpRe = new HttpRequester();
		return httpRe.post(params);
	}
	@Override
	protected void onPostExecute(Object jsonString) {
		String jsonResult =  (String)jsonString;
        super.onPostExecute(jsonResult);
        // When decrypt or the callback throws, the exception is only logged and the caller gets no
        // result, unlike the empty-reply branch.
        if((null!=jsonResult)&&(!jsonResult.equals(""))){
	        try {
	        	result =DESTool.decrypt(jsonResult);
	        	RefreshCallback rfc = (RefreshCallback)context;
				rfc.refreshForResult(result,150);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }else {
			RefreshCallback rfc = (RefreshCallback)context;
			rfc.refreshForResult("",150);
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
