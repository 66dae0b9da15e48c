/*
 * When the MediaPlayer reports it is prepared, starts the reader's player and begins progress
 * updates for it.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;

/**
 * 阅读器-有声读物音频数据准备结束监听器。音频数据准备完毕，自动开始播放音频数据。<br>
 * 
 */
final class ReadAudioPreparedListener implements MediaPlayer.OnPreparedListener {

	/**
	 * 所属的文字阅读器对象实例。
	 */
	final EBookRead reader;
	
	/**
	 * 构造函数。
	 * @param reader
	 */
	ReadAudioPreparedListener(final EBookRead reader) {
		this.reader=reader;
	}
	
	@Override
	public final void onPrepared(final MediaPlayer mp) {
		// Acts on reader.mediaPlayer rather than on the mp argument, and starts playback before
		// progress updates begin.
		reader.mediaPlayer.start();
	    //启动播放进度的更新
		reader.startProgressUpdates(reader.mediaPlayer);
	}
}
