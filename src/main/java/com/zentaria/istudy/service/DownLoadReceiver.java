/*
 * Turns a broadcast carrying the download service's action string into a start request for
 * DownLoadService, forwarding the path extra.
 */
package com.zentaria.istudy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownLoadReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.zentaria.istudy.service.DownLoadService")) {
			String path = intent.getStringExtra("path");
	
			Intent downloadService = new Intent(context, DownLoadService.class);
			// The extra is copied under the same "path" key, so a broadcast without it starts the
			// service with a null path.
			downloadService.putExtra("path", path);
			downloadService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(downloadService);
		}
	}
}
