/*
 * Handles a tap on a saved item's delete button by showing a confirmation dialog. The confirm
 * button receives this item and position; cancel deletes nothing.
 */
package com.zentaria.istudy.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.zentaria.istudy.model.StoreItem;

/**
 * 删除事件click;
 * 
 */
final class StoreDeleteListener implements View.OnClickListener {
	final StoreAdapter adapter;
	private final StoreItem item;
	private final int position;

	/**
	 * 构造方法;
	 * 
	 * @param adapter
	 * @param item
	 * @param position
	 */
	StoreDeleteListener(StoreAdapter adapter, StoreItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	public void onClick(View v) {
		new AlertDialog.Builder(this.adapter.context).setTitle("提示").setMessage("确定要删除吗？")
				.setPositiveButton("确定", new StoreDeleteConfirmListener(this, item, position))
				.setNegativeButton("取消", new StoreDeleteCancelListener(this)).create().show();
	}
}
