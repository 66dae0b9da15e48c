/*
 * On click, toggles the intro's audio between playing and paused. The button shows the play icon
 * after pausing and the pause icon after resuming.
 */
package com.zentaria.istudy;

import android.view.View;

/**
 * 暂停或播放选择
 *
 */
final class EBookIntroPlayToggleListener implements View.OnClickListener {
    /**
     * 绑定
     */
    final EBookIntro intro;

    /**
     * 构造函数
     *
     * @param intro 电子书简介
     */
    EBookIntroPlayToggleListener(EBookIntro intro) {
        super();
        this.intro = intro;
    }

    @Override
    public final void onClick(View v) {
        // mediaPlayer must already exist; the branch follows isPlaying(), not the icon currently
        // shown.
        if (intro.mediaPlayer.isPlaying()) {
            intro.playButton.setBackgroundResource(R.drawable.ebook_play);
            intro.mediaPlayer.pause();
        } else {
            intro.playButton.setBackgroundResource(R.drawable.ebook_pause);
            intro.mediaPlayer.start();
        }
    }
}
