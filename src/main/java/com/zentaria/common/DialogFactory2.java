package com.zentaria.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.istudy.R;

/**
 * 等待提示框工厂
 */
public final class DialogFactory2 {

	/**
	 * 创建并显示"正在加载"提示框
	 *
	 * @param context
	 *            所在的Activity
	 * @return 已显示的提示框
	 */
	public static ProgressDialog createProgressDialog(Context context) {
		ProgressDialog dialog = new SafeProgressDialog(context);
		dialog.setMessage(context.getString(R.string.loading_please_wait));
		dialog.show();
		return dialog;
	}

	/**
	 * 创建下载进度框(进度条 download_progressbar, 0..100; 百分比 download_progressTv), 由调用者显示
	 *
	 * @param context
	 *            所在的Activity
	 * @return 下载进度框
	 */
	public static ProgressDialog createDownloadDialog(Context context) {
		return new ProgressDialog(context) {
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				LinearLayout layout = new LinearLayout(getContext());
				layout.setOrientation(LinearLayout.VERTICAL);
				ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
				bar.setId(R.id.download_progressbar);
				bar.setMax(100);
				TextView text = new TextView(getContext());
				text.setId(R.id.download_progressTv);
				text.setText("0%");
				layout.addView(bar);
				layout.addView(text);
				setContentView(layout);
			}
		};
	}
}
