/*
 * Runs when deletion is confirmed. It creates a DeleteStoreTask from the adapter's context, userId
 * and the item id, stores it in the adapter's deleteTask and starts it. It then writes the row
 * position into the static PersonStore.deletePosition and records a "DELETE" action through
 * TrackLogTask.
 */
package com.zentaria.istudy.adapter;

import android.content.DialogInterface;

import com.zentaria.istudy.PersonStore;
import com.zentaria.istudy.model.StoreItem;
import com.zentaria.istudy.task.DeleteStoreTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

final class StoreDeleteConfirmListener implements DialogInterface.OnClickListener {
	final StoreDeleteListener parent;
	private final StoreItem item;
	private final int  position;

	/**
	 * 构造方法;
	 * 
	 * @param parent
	 * @param item
	 * @param position
	 */
	StoreDeleteConfirmListener(StoreDeleteListener parent, StoreItem item, int position) {
		this.parent = parent;
		this.item = item;
		this.position = position;
	}

	/**
	 * 确认删除按钮;
	 */
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.deleteTask = new DeleteStoreTask(parent.adapter.context, parent.adapter.userId, item.getId());
		parent.adapter.deleteTask.execute();
		// A static field shared with PersonStore, set only after the delete task has been started.
		PersonStore.deletePosition = position;
		//我的收藏--删除;埋點;
		String empNo = UserPreferences.getUserIdLogin(parent.adapter.context);
		String artNo = item.getId();
		String device = DeviceInfo.getCurrentTime();
		// Device and remark both carry the current time from DeviceInfo.
		String remark = DeviceInfo.getCurrentTime();
		TrackLogTask task = new TrackLogTask(parent.adapter.context, empNo, "我的--我的收藏", artNo, "DELETE", device, remark);
		task.execute();
	}
}
