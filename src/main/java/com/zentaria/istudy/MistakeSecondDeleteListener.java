/*
 * Deletes the selected question from the mistake collection and logs a DELETE track event under
 * the "一战到底" label. Both tasks start only when questionId is non-empty. Each task replaces the
 * reference held on the host.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.Toast;
import com.zentaria.istudy.task.ErrorDetailTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

// 删除错题
final class MistakeSecondDeleteListener implements View.OnClickListener {
	final CheckMistakeMain_New mistakeMain;

	MistakeSecondDeleteListener(CheckMistakeMain_New context) {
		this.mistakeMain = context;
	}

	@Override
	public final void onClick(final View arg0) {
		// An empty questionId means nothing is selected. A toast is shown and no request or log is
		// sent.
		if (!mistakeMain.questionId.equals("")) {
			// questionId is passed where searches pass the login id, with empty mode, page 0 and
			// an empty key.
			mistakeMain.loadTask = new ErrorDetailTask(mistakeMain, mistakeMain.questionId, "", 0, "delete", "");
			mistakeMain.loadTask.execute();
			mistakeMain.DHFrameView = new TrackLogTask(mistakeMain, mistakeMain.curLoginId, "我的--错题集--一战到底", mistakeMain.questionId, "DELETE",
					DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			mistakeMain.DHFrameView.execute();
		} else {
			Toast.makeText(mistakeMain, "无数据可删除!", Toast.LENGTH_LONG).show();
		}
	}
}
