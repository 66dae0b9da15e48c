/*
 * Polls the player's position about every 200 ms while picture.playing is true. Each reading goes
 * to the picture's handler as a what=2 message with a Bundle, which EBookPictureHandler unpacks.
 * Because it sleeps in a loop, it has to run off the UI thread.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;

/**
 * 播放任务，播放进度
 */
final class EBookPictureProgressTask implements Runnable {

    /**
     * 绑定
     */
    final EBookPicture picture;
    /**
     * 播放组件
     */
    private final MediaPlayer player;

    /**
     * 构造函数
     *
     * @param picture 查看图片电子书
     * @param player  播放组件
     */
    EBookPictureProgressTask(EBookPicture picture, MediaPlayer player) {
        super();
        this.picture = picture;
        this.player = player;
    }

    @Override
    public final void run() {
        int currentPosition = 0;
        while (picture.playing) {
            currentPosition = player.getCurrentPosition();
            Bundle bundle = new Bundle();
            bundle.putInt("curPos", currentPosition);
            // remLen is filled from the same position read as curPos.
            bundle.putInt("remLen", currentPosition);
            Message msg = picture.handler.obtainMessage();
            msg.what = 2;
            msg.obj = bundle;
            picture.handler.sendMessage(msg);
            try {
                // An interrupt is printed and the loop goes on, so only the playing flag ends it.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
