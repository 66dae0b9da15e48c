/*
 * Progress dialog whose dismiss does nothing once its activity is finishing. The constructor casts
 * the context to Activity, so it must be given an Activity, and dismiss checks that activity
 * before delegating.
 */
package com.zentaria.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 慢速等待提示框
 */
public final class SafeProgressDialog extends ProgressDialog {
	/** 活动 */
	private Activity activity = null;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public SafeProgressDialog(Context context) {
		super(context);
		this.activity = (Activity) context;
	}

	@Override
	public final void dismiss() {
		if (this.activity != null && !this.activity.isFinishing()) {
			super.dismiss();
		}
	}
}
