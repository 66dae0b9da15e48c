/*
 * Touch handler for EBookRead2 that reacts only to down presses. A press in the central box of the
 * screen with no menu open shows the bottom and top popups, while any down press with the menu
 * open hides it.
 */
package com.zentaria.istudy;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 阅读器-触摸监听器。<br>
 * 监听触摸屏幕又离开屏幕的手势。<br>
 * 
 */
final class ReadTouchListener2 implements View.OnTouchListener {

	/**
	 * 所属的文字阅读器对象实例。
	 */
	final EBookRead2 reader;
		
	/**
	 * 构造函数
	 * @param reader
	 */
	ReadTouchListener2(final EBookRead2 reader) {
		this.reader=reader;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {				
		switch(event.getAction()){
			//如果是手指在屏幕上按下的动作	
			case MotionEvent.ACTION_DOWN:
				//如果手指按下在屏幕的中间区域
				if(event.getX()>(reader.screenWidth/8*3)
					&&event.getX()<(reader.screenWidth/8*5)
					&&event.getY()>(reader.screenHeight/8*3)
					&&event.getY()<(reader.screenHeight/8*5)
					&&!reader.menuShown
				){
					//全屏
					reader.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			    	// Reached only inside the central box, which spans 3/8 to 5/8 on both axes; on
			    	// a 720x1280 screen that is x 270 to 450 and y 480 to 800.
			    	reader.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					//初始化弹出菜单
					reader.initPopups();
	    			//显示底部的菜单
					reader.menuPopup.showAtLocation(reader.flipper, Gravity.BOTTOM,0,0);
	    			//显示顶部的菜单
	    			reader.topPopup.showAtLocation(reader.flipper, Gravity.TOP, 0,reader.getStatusBarHeight());
		    		break;
	    		} else if(reader.menuShown){
	    			//任意按下，则隐藏所有菜单
	    			reader.hideMenu();
	    		}
	    		break;
		}				
		// Returning false means the view's own onTouchEvent still runs for every event.
		return false;
	}
}
