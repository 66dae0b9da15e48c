/*
 * Click handler for the ranking screen's search button that holds the ranking screen and the input
 * field passed in at construction.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.TextView;

/**
 * 排行榜-搜索按钮点击监听器。<br>
 * 点击按钮，就触发对应的监听器。<br>
 * 
 */
final class HomeSearchClickListener implements View.OnClickListener{

	/**
	 * 所属的排行榜对象实例。
	 */
    final HomeGame game;
	
    /**
     * 输入框对象实例。<br>
     */
    private final TextView text;
    
    /**
     * 构造函数。
     * @param game
     * @param text
     */
    HomeSearchClickListener(final HomeGame game,final TextView text) {
		this.game=game;
		// The text view is fixed per listener, so each input field needs its own instance.
		this.text=text;
	}
    
	@Override
	public final void onClick(View v) {
		// 读取输入框的内容（结果未使用）
		this.text.getText().toString();
	}
}
