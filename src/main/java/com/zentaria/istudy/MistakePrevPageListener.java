/*
 * Moves the study-online tab of the mistake screen back one page. It reads the search key for the
 * target page from studyOnlineAnswers and then decrements studyOnlinePage. It fills curLoginId
 * from loginHelper if it is still empty, then starts a search ErrorDetailTask for the new page and
 * a TrackLogTask logging an UP event.
 */
package com.zentaria.istudy;

import android.view.View;
import com.zentaria.istudy.task.ErrorDetailTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

// 上页
final class MistakePrevPageListener implements View.OnClickListener {
	final CheckMistakeMain_New mistakeMain;

	MistakePrevPageListener(CheckMistakeMain_New context) {
		this.mistakeMain = context;
	}

	@Override
	public final void onClick(final View arg0) {
		// Page 0 is the floor, so a click there does nothing and the counter never goes negative.
		if (mistakeMain.studyOnlinePage > 0) {
			if(mistakeMain.studyOnlinePage>1){
				// studyOnlineAnswers[p-2] holds the key for page p-1. For example, going from page
				// 3 to page 2 reads index 1.
				mistakeMain.previousAnswer = CheckMistakeMain_New.studyOnlineAnswers[mistakeMain.studyOnlinePage-2];
			}else{
				// Going from page 1 to page 0 has no stored slot, so the search runs with an empty
				// key.
				mistakeMain.previousAnswer = "";
			}
			mistakeMain.studyOnlinePage--;
			if (mistakeMain.curLoginId.equals("")) {
				mistakeMain.curLoginId = mistakeMain.loginHelper.getLoginEmpno(mistakeMain);
			}
			mistakeMain.loadTask = new ErrorDetailTask(mistakeMain, mistakeMain.curLoginId, mistakeMain.mode, mistakeMain.studyOnlinePage, "search",
					mistakeMain.previousAnswer);
			mistakeMain.loadTask.execute();
			mistakeMain.DHFrameView = new TrackLogTask(mistakeMain, mistakeMain.curLoginId, "我的--错题集--在线学习", "", "UP", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			mistakeMain.DHFrameView.execute();
		}
	}
}
