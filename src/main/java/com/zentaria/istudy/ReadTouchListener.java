/*
 * Touch handler for the reader's page view that either opens the menus or drives a page turn. A
 * down press in the middle band shows the top and bottom popups. A down press elsewhere prepares
 * the background and overlay bitmaps for the previous or next page, and every later event goes to
 * pageView.handleTouch. With the menus shown, a down press hides them.
 */
package com.zentaria.istudy;

import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;

/**
 * 阅读器-触摸监听器。<br>
 * 监听触摸屏幕又离开屏幕的手势。<br>
 * 
 */
final class ReadTouchListener implements View.OnTouchListener {

	/**
	 * 所属的文字阅读器对象实例。
	 */
	final EBookRead reader;
		
	/**
	 * 构造函数
	 * @param reader
	 */
	ReadTouchListener(final EBookRead reader) {
		this.reader=reader;
	}
	
	@Override
	public final boolean onTouch(View paramView, MotionEvent event) {	
		boolean result=false;
		// Touches on any other view return false and are left to that view.
		if(paramView==reader.pageView){
			//如果尚未弹出相关菜单
			if(!reader.menuShown){
				//如果是手指在屏幕上按下的动作
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					//如果手指按下在屏幕的中间区域
					if(event.getX()>(reader.screenWidth/8*3)
						&&event.getX()<(reader.screenWidth/8*5)
					){
						//全屏
						reader.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				    	// Reached only for a press inside the middle band; with integer division a
				    	// 1080-wide screen gives 1080/8*3 = 405 to 1080/8*5 = 675.
				    	reader.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
						//初始化弹出菜单
						reader.initPopups();
		    			//显示底部的菜单
						reader.setsPopup.showAtLocation(reader.pageView, Gravity.BOTTOM,0,0);
		    			//显示顶部的菜单
		    			reader.topPopup.showAtLocation(reader.pageView, Gravity.TOP, 0,reader.getStatusBarHeight());	    			
		    			// Returns false before handleTouch, so a middle tap never starts a page
		    			// turn.
		    			return result;
					}
					//否则，手指按下在屏幕的两边
					reader.pageView.reset();
					reader.pageView.setTouchPoint(event.getX(),event.getY());
					// The current page is drawn into bgCanvas before paging, so the background
					// holds the page being turned away from; setTouchPoint has already run before
					// isDragToRight is checked.
					reader.pageRenderer.drawPage(EBookRead.bgCanvas);
					//如果手指滑动方向为向右,前一页内容覆盖在当前页的上方。
					if(reader.pageView.isDragToRight()){
						try {
							reader.pageRenderer.pageUp();
							// readPosition and pageText are static and are updated before the
							// boundary check.
							EBookRead.readPosition=reader.pageRenderer.getStartOffset();
							EBookRead.pageText=reader.pageRenderer.getFirstLine();
						} catch (IOException ex) {
							// On IOException the error is only logged, and the boundary check
							// below still runs.
							Log.e("Read2", "onTouch->prePage error",ex);
						}
						//如果已经是第一页，显示Toast提示，不进行任何操作，直接返回
						if(reader.pageRenderer.isAtStart()){
							Toast tp=Toast.makeText(reader.context,"已经到第一页",Toast.LENGTH_SHORT);
							tp.show();	
							return result;
						}
						reader.pageRenderer.drawPage(EBookRead.overlayCanvas);							
					}
					//否则，手指滑动方向为向左，当前页内容覆盖在下一页的上方。
					else{
						try {
							reader.pageRenderer.pageDown();
							EBookRead.readPosition=reader.pageRenderer.getStartOffset();
							EBookRead.pageText=reader.pageRenderer.getFirstLine();
						} catch (IOException ex) {
							Log.e("Read2", "onTouch->nextPage error",ex);
						}
						//如果已经是最后一页，显示Toast提示，不进行任何操作，直接返回
						if(reader.pageRenderer.isAtEnd()){
							Toast tp=Toast.makeText(reader.context,"已经到最后一页",Toast.LENGTH_SHORT);
							tp.show();
							return result;
						}
						reader.pageRenderer.drawPage(EBookRead.overlayCanvas);
					}
					// Both bitmaps are handed over only after the page move passes its boundary
					// check.
					reader.pageView.setBitmaps(reader.bgBitmap,reader.overlayBitmap);
				}
				//进行相关的拖动处理
				reader.pageView.handleTouch(event);
				result=true;
			//否则，如果已经弹出了相关菜单
			} else if(event.getAction()==MotionEvent.ACTION_DOWN){
				//任意按下，都隐藏所有菜单
				reader.hideMenu();
			}
		}		
		return result;
	}
}
