/*
 * When the intro's MediaPlayer finishes preparing, starts playback and then hands the player to
 * onPlayerPrepared so the screen can continue its setup.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;

/**
 * 监听MediaPlayer组件并进行播放
 *
 */
final class EBookIntroPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * 绑定
     */
    final EBookIntro intro;

    /**
     * 构造函数
     *
     * @param intro 电子书简介
     */
    EBookIntroPreparedListener(EBookIntro intro) {
        super();
        this.intro = intro;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        intro.mediaPlayer.start();
        intro.onPlayerPrepared(intro.mediaPlayer);
    }
}
