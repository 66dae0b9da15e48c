package com.zentaria.istudy;

import android.os.Handler;

final class ProgressRunnable implements Runnable {
    final BlogShareVoice voice;
    Handler handler;

    ProgressRunnable(BlogShareVoice voice) {
        this.voice = voice;
        handler = new ProgressHandler(this);
    }

    @Override
    public final void run() {
        voice.progressBar.getProgress();
        // Ticks every 100 ms until the screen finishes; later plays reuse the player and this thread.
        while (!voice.isFinishing()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Message 18 is the tick ProgressHandler acts on.
            handler.sendEmptyMessage(18);
        }
    }
}
