/*
 * Stop button handler for the reader's audiobook that shows the play icon, rewinds to the start
 * and pauses.
 */
package com.zentaria.istudy;

import android.view.View;

/**
 * 阅读器-有声读物停止监听器。按下停止按钮，就触发对应的监听器。<br>
 * 
 */
final class ReadAudioStopListener implements View.OnClickListener {

	/**
	 * 所属的文字阅读器对象实例。
	 */
	final EBookRead reader;
	
	/**
	 * 构造函数。
	 * @param reader
	 */
	ReadAudioStopListener(final EBookRead reader) {
		this.reader=reader;
	}
	
	@Override
	public final void onClick(View v) {
		reader.playImage.setBackgroundResource(R.drawable.ebook_play);
    	// Seeking to 0 before pausing means a later start from the toggle button plays from the
    	// beginning.
    	reader.mediaPlayer.seekTo(0);
    	reader.mediaPlayer.pause();
	}
}
