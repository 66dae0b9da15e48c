/*
 * Play/pause button handler that switches EBookRead2's MediaPlayer between playing and paused and
 * swaps the button image to match.
 */
package com.zentaria.istudy;

import android.view.View;

/**
 * 阅读器-有声读物控制监听器。按下播放/暂停按钮，就触发对应的监听器。<br>
 * 
 */
final class ReadAudioToggleListener2 implements View.OnClickListener {

	/**
	 * 所属的文字阅读器对象实例。
	 */
	final EBookRead2 reader;
		
	/**
	 * 构造函数。
	 * @param reader
	 */
	ReadAudioToggleListener2(final EBookRead2 reader) {
        this.reader=reader;
	}
		
	@Override
	public final void onClick(View paramView) {
        // The icon shows the action the next tap will take: when playback pauses it becomes the
        // play icon, and when playback starts it becomes the pause icon.
        if(reader.mediaPlayer.isPlaying()){
			reader.playImage.setBackgroundResource(R.drawable.ebook_play);
        	reader.mediaPlayer.pause();
        }else{
        	reader.playImage.setBackgroundResource(R.drawable.ebook_pause);
        	reader.mediaPlayer.start();
        }
	}
}
