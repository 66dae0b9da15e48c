/*
 * When the delete icon is tapped, opens a confirmation dialog on the adapter's context asking
 * whether to delete. Confirming passes the captured DiaryItem to DiaryDeleteConfirmListener, and
 * the cancel button uses OnClickNoOpListener.
 */
package com.zentaria.istudy.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.zentaria.istudy.model.DiaryItem;

final class DiaryDeleteClickListener implements View.OnClickListener {
	private final DiaryItem diary;
	final DiaryAdapter owner;

	DiaryDeleteClickListener(DiaryAdapter adapter, DiaryItem item) {
		this.owner = adapter;
		this.diary = item;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog dialog = new AlertDialog.Builder(this.owner.context).setTitle("提示").setMessage(
				"确定要删除吗？").setPositiveButton("确定", new DiaryDeleteConfirmListener(this, this.diary))
				.setNegativeButton("取消", new OnClickNoOpListener(this)).create();
		dialog.show();
	}

}
