/*
 * Handles a tap on a questionnaire row by branching on the adapter's mode. In mode 176, an item
 * answered with "Y" opens QsAndwerActivity with its id under "qsid", and any other item starts
 * QuestionFlagTask with the login employee number and the id. Other modes open QsAnswerForPerson
 * with the id and the item's random code, then record the visit through TrackLogTask. Only that
 * last branch writes a tracking record.
 */
package com.zentaria.istudy.adapter;

import android.content.Intent;
import android.view.View;

import com.zentaria.istudy.QsAndwerActivity;
import com.zentaria.istudy.QsAnswerForPerson;
import com.zentaria.istudy.model.CourseItem;
import com.zentaria.istudy.task.QuestionFlagTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

/**
 * 問卷調查Item点击事件;
 * 
 */
final class QuestionClickListener implements android.view.View.OnClickListener {
	final QuestionAdapter adapter;
	private final CourseItem item;

	/**
	 * 构造方法;
	 * 
	 * @param adapter
	 * @param item
	 */
	QuestionClickListener(QuestionAdapter adapter, CourseItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		if (adapter.mode == 176) {
			// A null answer flag throws NullPointerException here.
			if (item.getAnswerFlag().equals("Y")) {
				Intent intent = new Intent(adapter.context, QsAndwerActivity.class);
				intent.putExtra("qsid", item.getId());
				adapter.context.startActivity(intent);
			} else {
				// This branch identifies the user with getLoginEmpno, while the tracking branch
				// below uses getUserIdLogin.
				String empNo = UserPreferences.getLoginEmpno(adapter.context);
				String qsId = item.getId();
				QuestionFlagTask task = new QuestionFlagTask(adapter.context, empNo, qsId);
				task.execute();
			}
		} else {
			String randomCode = item.getRandom();
			Intent intent = new Intent(adapter.context, QsAnswerForPerson.class);
			intent.putExtra("qsid", item.getId());
			intent.putExtra("random", randomCode);
			adapter.context.startActivity(intent);
			//问卷调查;埋點;
			String empNo = UserPreferences.getUserIdLogin(adapter.context);
			String qsId = item.getId();
			String device = DeviceInfo.getCurrentTime();
			// Device and remark both carry DeviceInfo.getCurrentTime().
			String remark = DeviceInfo.getCurrentTime();
			TrackLogTask task = new TrackLogTask(adapter.context, empNo, "常用--问卷调查--我的问卷", qsId, "Enter", device, remark);
			task.execute();
		}
	}
}
