/*
 * Click handler for the ranking screen's clear button that empties the text view passed in at
 * construction.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.TextView;

/**
 * 排行榜-清除按钮点击监听器。<br>
 * 点击按钮，就触发对应的监听器。<br>
 * 
 */
final class HomeClearClickListener implements View.OnClickListener{

	/**
	 * 所属的排行榜对象实例。
	 */
    final HomeGame game;
	
    /**
     * 文本框对象实例。
     */
    private final TextView text;
    
    /**
     * 构造函数。
     * @param game
     * @param text
     */
    HomeClearClickListener(final HomeGame game,final TextView text) {
		this.game=game;
		// The text view is fixed per listener, so each input field needs its own instance.
		this.text=text;
	}
    
	@Override
	public final void onClick(View v) {
		// 清空文本输入框的内容
		text.setText("");
	}

}
