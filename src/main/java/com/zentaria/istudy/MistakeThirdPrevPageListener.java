/*
 * Moves the compete tab of the mistake screen back one page. The key for the target page is read
 * from competeAnswers before competePage is decremented, and curLoginId is filled from loginHelper
 * when empty. Then a search ErrorDetailTask for the new page and an UP TrackLogTask under the
 * "一战到底" label are started.
 */
package com.zentaria.istudy;

import android.view.View;
import com.zentaria.istudy.task.ErrorDetailTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

// 上一页
final class MistakeThirdPrevPageListener implements View.OnClickListener {
	final CheckMistakeMain_New mistakeMain;

	MistakeThirdPrevPageListener(CheckMistakeMain_New context) {
		this.mistakeMain = context;
	}

	@Override
	public final void onClick(final View arg0) {
		// Page 0 is the floor; a click there does nothing.
		if (mistakeMain.competePage > 0) {
			if(mistakeMain.competePage>1){
				// competeAnswers[p-2] holds the key for page p-1. For example, going from page 3
				// to page 2 reads index 1.
				mistakeMain.previousAnswer = CheckMistakeMain_New.competeAnswers[mistakeMain.competePage-2];
			}else{
				// Returning to page 0 searches with an empty key because no slot is kept for it.
				mistakeMain.previousAnswer = "";
			}
			mistakeMain.competePage--;
			if (mistakeMain.curLoginId.equals("")) {
				mistakeMain.curLoginId = mistakeMain.loginHelper.getLoginEmpno(mistakeMain);
			}
			mistakeMain.loadTask = new ErrorDetailTask(mistakeMain, mistakeMain.curLoginId, mistakeMain.mode, mistakeMain.competePage, "search",
					mistakeMain.previousAnswer);
			mistakeMain.loadTask.execute();
			mistakeMain.DHFrameView = new TrackLogTask(mistakeMain, mistakeMain.curLoginId, "我的--错题集--一战到底", "", "UP", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			mistakeMain.DHFrameView.execute();
		}
	}
}
