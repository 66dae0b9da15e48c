package com.zentaria.istudy;

import android.view.View;
import com.zentaria.istudy.task.ErrorDetailTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

// 下一页
final class MistakeNextPageListener implements View.OnClickListener {
	final CheckMistakeMain_New mistakeMain;

	MistakeNextPageListener(CheckMistakeMain_New context) {
		this.mistakeMain = context;
	}

	@Override
	public final void onClick(final View arg0) {
		// Paging forward stops once the page reaches studyOnlineTotal + 1.
		if (mistakeMain.studyOnlinePage < mistakeMain.studyOnlineTotal + 1) {
			// Slot page-1 holds the key for the current page. It is set to currentAnswer before
			// advancing, and the next page searches with an empty key.
			if (mistakeMain.studyOnlinePage > 0) {
				CheckMistakeMain_New.studyOnlineAnswers[mistakeMain.studyOnlinePage-1] = CheckMistakeMain_New.currentAnswer;
			}
			mistakeMain.studyOnlinePage++;
			if (mistakeMain.curLoginId.equals("")) {
				mistakeMain.curLoginId = mistakeMain.loginHelper.getLoginEmpno(mistakeMain);
			}
			mistakeMain.loadTask = new ErrorDetailTask(mistakeMain, mistakeMain.curLoginId, mistakeMain.mode, mistakeMain.studyOnlinePage, "search",
					"");
			mistakeMain.loadTask.execute();
			mistakeMain.DHFrameView = new TrackLogTask(mistakeMain, mistakeMain.curLoginId, "我的--错题集--在线学习", "", "DOWN", DeviceInfo.getCurrentTime(),
					DeviceInfo.getCurrentTime());
			mistakeMain.DHFrameView.execute();
		}
	}
}
