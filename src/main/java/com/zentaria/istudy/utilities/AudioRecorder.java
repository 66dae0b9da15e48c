/*
 * Records microphone audio into a file under external storage, as AMR narrowband in a 3GPP
 * container. The constructor fixes the output path. start configures and starts the single
 * MediaRecorder, getAmplitude can be polled while recording runs, and stop ends the recording and
 * releases the recorder, so one instance records only once.
 */
package com.zentaria.istudy.utilities;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 功能：录音器，用于录制音频文件
 */
public final class AudioRecorder {
	private final MediaRecorder recorder;
	private final String outputPath;

	/**
	 * 构造器参数，输出目录，文件路径
	 * 
	 * @param path
	 *            设置输出录音文件的相对目录。如： /record/voice.amr
	 */
	public AudioRecorder(String path) {
		this.recorder = new MediaRecorder();

		if (!path.startsWith("/")) {
			path = "/" + path;
		}

		// Any dot anywhere in the path, even in a folder name such as "/my.dir/voice", stops the
		// default suffix from being added; "record/voice" ends up as "/record/voice.amr".
		if (!path.contains(".")) {
			// 设置默认后缀
			path += ".amr";
		}

		this.outputPath = Environment.getExternalStorageDirectory() + path;
	}

	/**
	 * 开始录音
	 */
	public final void start() {
		String state = android.os.Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File directory = new File(outputPath).getParentFile();

			if (directory != null && !directory.exists()) {
				directory.mkdirs();
			}

			try {
				// MediaRecorder needs this order: source, format, encoder and rate, output file,
				// then prepare before start. Failures here are only printed.
				this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				this.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				this.recorder.setAudioSamplingRate(sampleRate);
				this.recorder.setOutputFile(outputPath);
				this.recorder.prepare();
				this.recorder.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 终止录音
	 */
	public final void stop() {
		try {
			this.recorder.stop();
			this.recorder.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 8 kHz is the sampling rate AMR narrowband uses.
	 */
	private static int sampleRate = 8000;

	/**
	 * 获取录音振幅
	 */
	public final double getAmplitude() {
		if (this.recorder != null) {
			// MediaRecorder reports the peak amplitude since the previous call, so polling gives
			// one level per interval.
			return this.recorder.getMaxAmplitude();
		}
		return 0;
	}
}
