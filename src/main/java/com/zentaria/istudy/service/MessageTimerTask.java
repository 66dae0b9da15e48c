/*
 * Periodic poll run by MessageService's timer. It checks connectivity, then posts a
 * QueryPushMessage request with the employee number and decrypts the reply with DESTool. The
 * QueryPushMessage array is parsed into PushMessage objects kept on the service, their count is
 * saved to preferences, and a notification is raised when the count is positive. All results are
 * written into the service's fields, so each run replaces the list and count left by the previous
 * one.
 */
package com.zentaria.istudy.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zentaria.istudy.My_SystemMessage;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.PushMessage;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class MessageTimerTask extends TimerTask {
	final MessageService service;
	
	MessageTimerTask(MessageService messageService) {
		service = messageService;
	}

	@Override
	public final void run() {
		boolean status = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// With no mobile network info, Wi-Fi alone decides; otherwise the device counts as online
		// unless both mobile and Wi-Fi are disconnected.
		if (mobileNetwork != null) {
			if (mobileNetwork.getState().equals(NetworkInfo.State.DISCONNECTED) && wifiNetwork.getState().equals(NetworkInfo.State.DISCONNECTED)) {
				status = false;
			} else {
				status = true;
			}
		} else {
			if (wifiNetwork.getState().equals(NetworkInfo.State.DISCONNECTED)) {
				status = false;
			} else {
				status = true;
			}
		}
		// Polls only when online and an employee number is set; an empty empNo skips the whole
		// run.
		if (status && !service.empNo.equals("")) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("method", "QueryPushMessage"));
			params.add(new BasicNameValuePair("EmpNo", service.empNo));
			try {
				service.responseBody = new HttpRequester().post(params);
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.e(service.logTag, "post获取消息出错");
			}
			try {
				// The list is cleared before decoding, so if decryption or parsing throws, the
				// list stays empty or partial while messageCount keeps its old value.
				service.messages.clear();
				service.lastResponse = DESTool.decrypt(service.responseBody);
				Log.e(service.logTag, service.lastResponse);
				// A null or empty decrypted reply sets the count to 0 without updating the stored
				// news count.
				if (service.lastResponse == null || service.lastResponse.equals("")) {
					service.messageCount = 0;
				} else {
					JSONObject j = new JSONObject(service.lastResponse);
					JSONArray messageJsonArray = j.optJSONArray("QueryPushMessage");
					if (messageJsonArray.length() != 0) {
						for (int i = 0; i < messageJsonArray.length(); i++) {
							JSONObject json = messageJsonArray.getJSONObject(i);
							// Each element needs all four PUSH_ fields. getString throws on a
							// missing one, which skips the rest of the array through the outer
							// catch.
							PushMessage message = new PushMessage(json.getString("PUSH_ID"), json.getString("PUSH_TYPE"), json.getString("PUSH_NAME"), json.getString("PUSH_CONTENT"));
							service.messages.add(message);
						}
					}
					service.messageCount = service.messages.size();
					service.prefs.setNewsCount(service, String.valueOf(service.messageCount));
				}
			} catch (Exception exx) {
				exx.printStackTrace();
			}
			// Example: three parsed messages give messageCount 3, and the notification reads
			// "您有3条新消息!".
			if (service.messageCount > 0) {
				NotificationManager systemNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent intent = new Intent(service, My_SystemMessage.class);
				intent.putExtra("fromIntent", "notification");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
				Notification notification = new Notification();
				notification.icon = R.drawable.logo_little;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.flags |= Notification.FLAG_NO_CLEAR;
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.defaults = Notification.DEFAULT_ALL;
				notification.setLatestEventInfo(service, "iStudy", "您有" + service.messageCount + "条新消息!", pendingIntent);
				// Notification id 0 is reused, so each run replaces the previous notification
				// rather than adding another.
				systemNotificationManager.notify(0, notification);
			}
		}
	}
}
