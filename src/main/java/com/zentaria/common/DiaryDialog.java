/*
 * Shows a two-button dialog that reports the user's choice back to the owning activity through
 * onChooseResult. onCreate stores the dialog in the static instance field and gives each button a
 * listener that holds this dialog. A listener reads the dialog's activity field, then dismisses
 * whatever dialog instance holds, so onCreate must have run before any click.
 */
package com.zentaria.common;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.BaseActivity;

/**
 * 日志/录音submenu dialog
 */
public final class DiaryDialog extends NoHomeKeyDialog {

	/** 实例对像 */
	static DiaryDialog instance;
	/** 活动 */
	BaseActivity activity;
	/** 上传图片 */
	Button photoButton;
	/** 上传文档 */
	Button textButton;

	/**
	 * 构造新的Dialog，该Dialog必须拥有自己的Context对象
	 * 
	 * @param activity
	 *            接收选择结果的活动
	 * @param context
	 */
	public DiaryDialog(BaseActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.diary_dialog);
		photoButton = (Button) findViewById(R.id.diary_dialog_photo);// 上传图片按钮
		photoButton.setOnClickListener(new PhotoClickListener(this));
		textButton = (Button) findViewById(R.id.diary_dialog_text);// 上传文档按钮
		textButton.setOnClickListener(new TextClickListener(this));
	}
}
