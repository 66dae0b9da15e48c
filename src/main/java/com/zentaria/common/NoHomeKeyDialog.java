/*
 * Base dialog that applies the NormalDialog style, sets a window flag in its constructor, and
 * consumes the Home key in onKeyDown.
 */
package com.zentaria.common;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.zentaria.istudy.R;

/**
 * 自定义对话框屏蔽HOME键
 */
public class NoHomeKeyDialog extends Dialog {
	/**
	 * 构造新的Dialog，该Dialog必须拥有自己的Context对象
	 * 
	 * @param context
	 */
	public NoHomeKeyDialog(Context context) {
		super(context, R.style.NormalDialog);
		// 设置窗口标志0x80000000
		getWindow().setFlags(Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the Home key as handled, so the superclass never sees it. Every
		// other key falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {// 截获HOME键，不做处理
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
