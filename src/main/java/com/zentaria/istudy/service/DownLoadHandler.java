/*
 * Holds the download service that owns it and dispatches each incoming message on its what code
 * after the base Handler has handled it.
 */
package com.zentaria.istudy.service;

import android.os.Handler;
import android.os.Message;

final class DownLoadHandler extends Handler {

	final DownLoadService service;

	DownLoadHandler(DownLoadService downLoadService) {
		service = downLoadService;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
	
		}
	}

}
