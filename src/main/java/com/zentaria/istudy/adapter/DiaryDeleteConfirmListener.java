/*
 * Runs when the delete dialog is confirmed. It starts a DeleteDiaryTask for the diary's id, then a
 * TrackLogTask recording the action with the logged-in user id, a page label, the diary id, the
 * action code MY_DIARY_DELETE and two time values. The context is reached through the click
 * listener's adapter.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.content.DialogInterface;

import com.zentaria.istudy.model.DiaryItem;
import com.zentaria.istudy.task.DeleteDiaryTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

final class DiaryDeleteConfirmListener implements DialogInterface.OnClickListener {
	private final DiaryItem diary;
	final DiaryDeleteClickListener owner;

	DiaryDeleteConfirmListener(DiaryDeleteClickListener adapter, DiaryItem diary) {
		this.owner = adapter;
		this.diary = diary;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		Context context = this.owner.owner.context;
		String diaryIdString = this.diary.getId();
		
		DeleteDiaryTask deleteDiaryTask = new DeleteDiaryTask(context, diaryIdString);
		// The delete task is only started, not awaited, so the log task below starts whatever the
		// delete's outcome.
		deleteDiaryTask.execute(new Void[0]);
		// log the delete action
		Context trackLogContext = this.owner.owner.context;
		UserPreferences preferences = this.owner.owner.helper;
		// The user id is read from stored login data on the adapter's context at the moment of
		// confirming.
		String userId = UserPreferences.getUserIdLogin(this.owner.owner.context);
		String diaryIdStr = this.diary.getId();
		// Each time value comes from its own DeviceInfo.getCurrentTime call.
		String time1=DeviceInfo.getCurrentTime();
		String time2=DeviceInfo.getCurrentTime();
		TrackLogTask trackLogTask = new TrackLogTask(trackLogContext, userId,"我的--日记",
				diaryIdStr,"MY_DIARY_DELETE",time1,time2);
		
		trackLogTask.execute(new Void[0]);
	}



}
