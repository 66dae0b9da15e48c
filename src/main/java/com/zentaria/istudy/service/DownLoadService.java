/*
 * Runs a download started by an Intent whose "path" extra holds the address. It keeps the address
 * and a handler in fields, then starts a DownLoadThread with the file name derived from the
 * address. The service is not bound.
 */
package com.zentaria.istudy.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 后台下载服务: 把Intent中"path"所指的文件下载到视频目录, 文件名取地址的最后一段
 */
public class DownLoadService extends Service {
	/** 下载地址 */
	String url;
	/** 接收下载完成(what = 1)的消息 */
	Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		url = intent.getStringExtra("path");
		handler = new DownLoadHandler(this);
		// The file name is everything after the last '/'; for "/files/a.mp4" it is "a.mp4", and an
		// address with no '/' gives lastIndexOf -1, so the whole string is used.
		new DownLoadThread(this, url.substring(url.lastIndexOf('/') + 1)).start();
		return START_NOT_STICKY;
	}
}
