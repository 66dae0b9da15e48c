/*
 * Background loop for one recording: while stateNone equals statePlaying, it sleeps 200 ms, adds
 * 0.2 to playbackVolume and reports a tick. Once the limit is reached, it asks RecordHandler to
 * stop.
 */
package com.zentaria.istudy;

import android.os.Handler;

final class RecordTimerRunnable implements Runnable {
    final BlogShareVoice voice;
    Handler handler;

    RecordTimerRunnable(BlogShareVoice voice) {
        this.voice = voice;
        handler = new RecordHandler(this);
    }

    @Override
    public final void run() {
        // This is reset for each recording. With a maxRecordSeconds of 15, the limit is reached
        // after about 75 ticks.
        BlogShareVoice.playbackVolume = 0;
        while (BlogShareVoice.stateNone == BlogShareVoice.statePlaying) {
            // A maxRecordSeconds of 0 disables the limit.
            if (BlogShareVoice.playbackVolume < BlogShareVoice.maxRecordSeconds
                    || BlogShareVoice.maxRecordSeconds == 0) {
                try {
                    Thread.sleep(200);
                    BlogShareVoice.playbackVolume += 0.2;
                    System.out.println("-----------time123" + BlogShareVoice.playbackVolume);
                    if (BlogShareVoice.stateNone == BlogShareVoice.statePlaying) {
                        BlogShareVoice.elapsedSeconds = voice.recorder.getAmplitude();
                        handler.sendEmptyMessage(17);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // This path has no sleep: 16 is resent on each pass until the handler moves the
                // state away from statePlaying.
                handler.sendEmptyMessage(16);
            }
        }
    }
}
