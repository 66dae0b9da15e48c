/*
 * Loop meant for a background thread. While reader.prepared is true, it reads the player's
 * position every 200 ms and sends it to reader.progressHandler as a what-2 message.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;

/**
 * 阅读器-进度更新器。<br>
 * 每隔0.2秒，更新一次阅读进度。<br>
 * 
 */
final class ReadProgressUpdater implements Runnable {
	
	/**
	 * 所属的文字阅读器对象实例。
	 */
	final EBookRead reader;
	
	/**
	 * 媒体文件播放器。<br>
	 */
	private final MediaPlayer player;
	
	/**
	 * 构造函数。
	 * @param reader
	 * @param player
	 */
	ReadProgressUpdater(final EBookRead reader,final MediaPlayer player){
		this.reader=reader;
		this.player=player;
	}
	
	@Override
	public final void run(){
		//只要阅读器的标志为真，就一直运行该线程
		while(reader.prepared){
			int currentPos=player.getCurrentPosition();
			// remLen gets the same value as curPos, so the two Bundle entries are equal.
			int remainLen=currentPos;
			Bundle b=new Bundle();
			b.putInt("curPos",currentPos);
			b.putInt("remLen",remainLen);
			Message msg=reader.progressHandler.obtainMessage();
			msg.what=2;
			msg.obj=b;
			reader.progressHandler.sendMessage(msg);
			try {
				// The prepared flag is checked only between sleeps, so one more message can be
				// sent after it clears. An interrupt is logged and the loop keeps running.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}				    				
		}		
	}
}
