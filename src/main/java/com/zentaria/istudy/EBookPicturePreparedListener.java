/*
 * Once EBookPicture's MediaPlayer is prepared, starts playback and then starts the thread that
 * reports playback progress.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;

/**
 * 播放组件进行播放，并启动播放进度任务
 *
 */
final class EBookPicturePreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * 绑定
     */
    final EBookPicture picture;

    /**
     * 构造函数
     *
     * @param picture 查看图片电子书
     */
    EBookPicturePreparedListener(EBookPicture picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void onPrepared(MediaPlayer arg0) {
        picture.mediaPlayer.start();


        // Started after start(), so the first position reading comes from a player that is already
        // playing.
        EBookPicture.startProgressThread(picture, picture.mediaPlayer);

    }
}
