package com.zentaria.istudy;

import android.view.View;
import com.zentaria.istudy.task.ErrorDetailTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

// 下一页
final class MistakeThirdNextPageListener implements View.OnClickListener {
	final CheckMistakeMain_New mistakeMain;

	MistakeThirdNextPageListener(CheckMistakeMain_New context) {
		this.mistakeMain = context;
	}

	@Override
	public final void onClick(final View arg0) {
		// Paging forward stops once the page reaches competeTotal + 1.
		if (mistakeMain.competePage < mistakeMain.competeTotal + 1) {
			// Slot page-1 holds the key for the current page. It is set to currentAnswer before
			// advancing, and the next page searches with an empty key.
			if (mistakeMain.competePage > 0) {
				CheckMistakeMain_New.competeAnswers[mistakeMain.competePage-1] = CheckMistakeMain_New.currentAnswer;
			}
			mistakeMain.competePage++;
			if (mistakeMain.curLoginId.equals("")) {
				mistakeMain.curLoginId = mistakeMain.loginHelper.getLoginEmpno(mistakeMain);
			}
			mistakeMain.loadTask = new ErrorDetailTask(mistakeMain, mistakeMain.curLoginId, mistakeMain.mode, mistakeMain.competePage, "search",
					"");
			mistakeMain.loadTask.execute();
			mistakeMain.DHFrameView = new TrackLogTask(mistakeMain, mistakeMain.curLoginId, "我的--错题集--一战到底", "", "DOWN", DeviceInfo.getCurrentTime(),
					DeviceInfo.getCurrentTime());
			mistakeMain.DHFrameView.execute();
		}
	}
}
