/*
 * Photo button handler: reports "DiaryMainDialogPhoto" with value 1 to the dialog's activity, then
 * dismisses the dialog held in DiaryDialog.instance.
 */
package com.zentaria.common;

import android.view.View;

/**
 * 日志/录音上传图片按钮事件
 */
final class PhotoClickListener implements View.OnClickListener {
	/**
	 * 日志/录音submenu dialog
	 */
	final DiaryDialog dialog;

	PhotoClickListener(DiaryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.activity.onChooseResult("DiaryMainDialogPhoto", 1);
		DiaryDialog.instance.dismiss();
	}
}
