/*
 * Applies the recording timer's messages on the handler's thread. What 17 marks each running tick,
 * and what 16 ends a recording that reached the time limit, with the same steps VoiceTouchListener
 * takes on release.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class RecordHandler extends Handler {
    final RecordTimerRunnable task;

    RecordHandler(RecordTimerRunnable task) { this.task = task; }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // RecordTimerRunnable sends this after every 200 ms tick while recording continues.
            case 17:
                task.voice.speakButton.setText("正在录音");
                BlogShareVoice.reset();
                break;
            case 16:
                // The timer keeps resending 16 until the state changes, so only the first one does
                // any work. Later ones, and any that arrive after the button was released, fall
                // through.
                if (BlogShareVoice.stateNone == BlogShareVoice.statePlaying) {
                    BlogShareVoice.stateNone = BlogShareVoice.statePaused;
                    if (task.voice.tooShortDialog.isShowing()) {
                        task.voice.tooShortDialog.dismiss();
                    }
                    task.voice.voiceArea.setVisibility(View.VISIBLE);
                    task.voice.timeText.setText("00:00/" + BlogShareVoice.formatTime((int) (BlogShareVoice.playbackVolume * 1000)));
                    Toast.makeText(task.voice, "录音不可超过15秒", Toast.LENGTH_SHORT).show();
                    task.voice.recorder.stop();
                    BlogShareVoice.elapsedSeconds = 0;

                    // 最短录音要超过1秒
                    if (BlogShareVoice.playbackVolume < 1) {
                        task.voice.showTooShortToast();
                        task.voice.speakButton.setText("按住说话");
                        BlogShareVoice.stateNone = BlogShareVoice.stateIdle;
                    } else {
                        task.voice.speakButton.setText("按住说话");
                    }
                }
                break;
        }
    }
}
