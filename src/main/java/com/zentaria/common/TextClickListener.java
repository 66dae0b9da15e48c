/*
 * Text button handler: reports "DiaryMainDialogText" with value 1 to the dialog's activity, then
 * dismisses the dialog held in DiaryDialog.instance.
 */
package com.zentaria.common;

import android.view.View;

/**
 * 日志/录音文件上传按钮事件
 */
final class TextClickListener implements View.OnClickListener {
	/**
	 * 日志/录音主菜单dialog
	 */
	final DiaryDialog dialog;

	TextClickListener(DiaryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.activity.onChooseResult("DiaryMainDialogText", 1);
		DiaryDialog.instance.dismiss();
	}
}
