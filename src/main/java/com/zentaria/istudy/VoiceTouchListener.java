/*
 * Handles press-and-hold recording on the voice share screen. A press stops any playback and
 * resets the play and pause buttons. Unless a recording is already running, it also starts a new
 * AudioRecorder and the timer thread that drives RecordHandler. A release stops the recorder,
 * drops a take that is below the threshold, and otherwise opens the saved voice.amr with a
 * MediaPlayer to show its length. Both paths share the static state fields of BlogShareVoice with
 * RecordTimerRunnable and RecordHandler.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;

import com.zentaria.istudy.utilities.AudioRecorder;
import com.zentaria.istudy.utilities.StorageUtils;

final class VoiceTouchListener implements View.OnTouchListener {
    final BlogShareVoice voice;

    VoiceTouchListener(BlogShareVoice voice) { this.voice = voice; }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 一旦按住开始录音处的Button,则取消先前的播放以及起始墙上计时
                if (voice.player != null) {
                    // Playback and recording never overlap: the previous player is released and
                    // cleared before anything else happens.
                    voice.player.release();
                    BlogShareVoice.clearPlayer(voice);
                    voice.progressBar.setProgress(0);
                    BlogShareVoice.clearPlaying();
                }
                // 重置播放按鈕及暫停按鈕的背景
                voice.pauseButton.setBackgroundResource(R.drawable.sc_pause_2);
                voice.pauseButton.setClickable(false);
                voice.playButton.setBackgroundResource(R.drawable.sc_play_1);
                voice.playButton.setClickable(true);

                voice.speakButton.setBackgroundResource(R.drawable.share_voice_bar);

                // 一旦按住開始錄音處的Button,则開始录音并切换录音Button背景
                if (BlogShareVoice.stateNone != BlogShareVoice.statePlaying) {
                    voice.recorder = new AudioRecorder("/IESTUDY/media/voice");
                    // The state must be playing before startRecordThread, or its loop exits at
                    // once.
                    BlogShareVoice.stateNone = BlogShareVoice.statePlaying;
                    voice.recorder.start();
                    voice.voiceArea.setVisibility(View.GONE);

                    // 当用户按住開始錄音的Button, 錄音開始之際, 也啟動一個計時功能,即跑秒數功能
                    BlogShareVoice.startRecordThread(voice);
                }
                // Returning false leaves the event unconsumed.
                return false;
            case MotionEvent.ACTION_UP:
                voice.speakButton.setBackgroundResource(R.drawable.clock_whitebg);
                // 暫停錄音，停止計時
                if (BlogShareVoice.stateNone == BlogShareVoice.statePlaying) {
                    BlogShareVoice.stateNone = BlogShareVoice.statePaused;
                    if (voice.tooShortDialog.isShowing()) {
                        voice.tooShortDialog.dismiss();
                    }

                    voice.recorder.stop();
                    BlogShareVoice.elapsedSeconds = 0;
                    // playbackVolume is the timer's count and grows by 0.2 per 200 ms tick. Below
                    // stateRecording the take is dropped and the state goes back to stateIdle.
                    if (BlogShareVoice.playbackVolume < BlogShareVoice.stateRecording) {
                        voice.showTooShortToast();
                        voice.speakButton.setText("按住说话");
                        BlogShareVoice.stateNone = BlogShareVoice.stateIdle;
                    } else {
                        voice.speakButton.setText("按住说话");
                        voice.voiceArea.setVisibility(View.VISIBLE);
                        // 录完以后，设置时间
                        MediaPlayer player = new MediaPlayer();
                        File soundFile = new File(StorageUtils.mediaPath, "voice.amr");
                        if (!soundFile.exists()) {
                            soundFile.getParentFile().mkdirs();
                        }

                        // Any failure to open or prepare the file is printed and leaves timeText
                        // unchanged.
                        try {
                            player.setDataSource(soundFile.getAbsolutePath());
                            player.prepare();
                            voice.recordedSeconds = player.getDuration();
                            System.out.println("-----------time" + voice.recordedSeconds);
                            voice.timeText.setText("00:00/" + BlogShareVoice.formatTime(voice.recordedSeconds));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();

                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
        return false;
    }
}
