/*
 * When a MediaPlayer finishes, returns the voice screen to its ready-to-play state: shared playing
 * state cleared, pause position reset, player and progress bar moved to that position, pause
 * button greyed out and unclickable, and play button enabled again.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final BlogShareVoice voice;

    PlaybackCompletionListener(BlogShareVoice voice) { this.voice = voice; }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // 重置进度条及暂停位置及暂停按鈕與播放按鈕的背景
        BlogShareVoice.clearPlaying();
        BlogShareVoice.resetPausePosition(voice);
        // seekTo and the bar use pausePosition as left by resetPausePosition, so that call comes first.
        voice.player.seekTo(voice.pausePosition);
        voice.progressBar.setProgress(voice.pausePosition);
        voice.pauseButton.setBackgroundResource(R.drawable.sc_pause_2);
        voice.pauseButton.setClickable(false);
        voice.playButton.setBackgroundResource(R.drawable.sc_play_1);
        voice.playButton.setClickable(true);
    }
}
