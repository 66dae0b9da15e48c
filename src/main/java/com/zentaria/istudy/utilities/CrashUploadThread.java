/*
 * Shows a long toast when the app has crashed. It runs on its own thread with its own message
 * loop, and takes the context from the CrashHandler it was built with.
 */
package com.zentaria.istudy.utilities;

import android.os.Looper;
import android.widget.Toast;

/**
 * 程序崩溃时提示用户(崩溃日志在下次启动时上传)
 */
final class CrashUploadThread extends Thread {
	private final CrashHandler handler;

	CrashUploadThread(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// Toast needs a Looper on the calling thread; loop() then processes the toast's messages
		// and blocks, so this thread keeps running and never ends on its own.
		Looper.prepare();
		Toast.makeText(handler.context, "很抱歉，程序出现异常，即将重新启动", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
