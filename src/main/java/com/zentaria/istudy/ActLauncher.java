/*
 * Start screen activity that adds nothing beyond inflating launcher_layout in onCreate.
 */
package com.zentaria.istudy;

import android.os.Bundle;

import com.zentaria.istudy.utilities.BaseActivity;

/**
 * 启动欢迎界面
 * 
 */
public class ActLauncher extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置启动的界面
		setContentView(R.layout.launcher_layout);
	}

}
