/*
 * Builds a toast from the toast_show layout with the given text and duration, and shows it in the
 * centre of the screen. The constructor is private, so makeText is the only way to get an
 * instance. The caller then calls show, which sets the gravity just before showing.
 */
package com.zentaria.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.R;

/**
 * Toast帮助类
 */
public final class ToastHelper {
	/** Toast类实例 */
	private Toast toast = null;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            本对象所在的上下文对象
	 * @param text
	 *            要显示的文字
	 * @param duration
	 *            显示时长
	 */
	private ToastHelper(Context context, CharSequence text, int duration) {
		// The layout is inflated with a null parent because the view is handed to the Toast
		// through setView and is never attached to an existing view tree.
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastView = inflate.inflate(R.layout.toast_show, null);
		TextView tv = (TextView) toastView.findViewById(R.id.tvToast);
		tv.setText(text);
		// A Toast made with new has no content of its own, so the inflated view passed to setView
		// below is all it displays.
		this.toast = new Toast(context);
		this.toast.setDuration(duration);// toast显示时间
		this.toast.setView(toastView);
	}

	/**
	 * 创建Toast
	 * 
	 * @param context
	 *            本对象所在的上下文对象
	 * @param text
	 *            要显示的文字
	 * @param duration
	 *            显示时长
	 * @return ToastHelper实例
	 */
	public static ToastHelper makeText(Context context, CharSequence text,
			int duration) {
		ToastHelper toastHelper = new ToastHelper(context, text, duration);
		return toastHelper;
	}

	/**
	 * 居中显示Toast
	 */
	public final void show() {
		if (this.toast != null) {
			// Centre gravity with zero x and y offsets puts the toast in the middle of the screen.
			// This replaces the toast's default position on every call to show.
			this.toast.setGravity(Gravity.CENTER, 0, 0);
			this.toast.show();
		}
	}
}
