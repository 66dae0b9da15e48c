/*
 * Handles each what-18 tick that ProgressRunnable sends every 100 ms: it moves the progress bar to
 * the player's current position and shows current and total time.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final ProgressRunnable task;

    ProgressHandler(ProgressRunnable task) { this.task = task; }

    @Override
    public final void handleMessage(Message msg) { // process incoming messages here
        switch (msg.what) {
            case 18:
                // Any exception, such as one from a released player, is swallowed, so that tick
                // changes nothing.
                try {
                    // 设置进度条的进度
                    task.voice.progressBar.setProgress(task.voice.player.getCurrentPosition());
                    // 设置时间
                    task.voice.timeText.setText(BlogShareVoice.formatTime(task.voice.player.getCurrentPosition())
                            + "/" + BlogShareVoice.formatTime(task.voice.player.getDuration()));
                } catch (Exception e) {

                }
                break;
        }
    }
}
