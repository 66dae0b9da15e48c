/*
 * Polls the player's position about every 200 ms while intro.playing is true. Each reading goes to
 * the intro's handler as a what=2 message carrying a Bundle. Because it sleeps in a loop, it has
 * to run off the UI thread.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;

/**
 * 播放的任务进度
 *
 */
final class EBookIntroProgressTask implements Runnable {

    /**
     * 绑定
     */
    final EBookIntro intro;

    /**
     * 播放组件
     */
    private final MediaPlayer player;

    /**
     * 构造函数
     *
     * @param intro  电子书简介
     * @param player 播放组件
     */
    EBookIntroProgressTask(EBookIntro intro, MediaPlayer player) {
        super();
        this.intro = intro;
        this.player = player;
    }

    @Override
    public final void run() {
        int currentPosition = 0;
        while (intro.playing) {
            currentPosition = player.getCurrentPosition();
            Bundle bundle = new Bundle();
            bundle.putInt("curPos", currentPosition);
            // remLen is filled from the same position read as curPos.
            bundle.putInt("remLen", currentPosition);
            Message msg = intro.handler.obtainMessage();
            msg.what = 2;
            msg.obj = bundle;
            intro.handler.sendMessage(msg);
            try {
                // An interrupt is printed and the loop goes on, so only the playing flag ends it.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
