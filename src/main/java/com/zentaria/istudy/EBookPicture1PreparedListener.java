/*
 * Once EBookPicture1's MediaPlayer is prepared, starts playback and then starts the thread that
 * reports playback progress.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;

/**
 * 准备监听
 *
 */
final class EBookPicture1PreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * 绑定
     */
    final EBookPicture1 picture;

    /**
     * 构造函数
     *
     * @param picture 图片电子书
     */
    EBookPicture1PreparedListener(EBookPicture1 picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        picture.mediaPlayer.start();


        // Started after start(), so the first position reading comes from a player that is already
        // playing.
        EBookPicture1.startProgressThread(picture, picture.mediaPlayer);

    }
}
