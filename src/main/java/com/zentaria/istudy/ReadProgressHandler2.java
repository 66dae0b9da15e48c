/*
 * Main-thread receiver for audio progress messages. For what 2 it unpacks curPos and remLen from
 * the Bundle in obj and passes them to showProgress; other values are ignored.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 阅读器-进度消息处理器。<br>
 * 每隔0.2秒，收到进度消息，就通过进度消息处理器更新进度。<br>
 * 
 */
final class ReadProgressHandler2 extends Handler{
	
	/**
	 * 所属的文字阅读器对象实例。
	 */
	final EBookRead2 reader;
	
	/**
	 * 构造函数。
	 * @param reader
	 */
	ReadProgressHandler2(final EBookRead2 reader) {
		this.reader=reader;
	}
	
	@Override
	public final void handleMessage(final Message msg){
        switch(msg.what){     
        	case 2:
        		// obj must be a Bundle, as ReadProgressUpdater2 sends it; any other object throws
        		// ClassCastException.
        		final Bundle b=(Bundle) msg.obj;
        		int currentPos=b.getInt("curPos");
        		int remainLen=b.getInt("remLen");
        		reader.showProgress(currentPos,remainLen);
        		break;       		
        }
	}
}
