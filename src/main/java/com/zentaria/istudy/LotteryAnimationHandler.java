/*
 * Main-thread handler that draws one lottery animation frame. It shows the current integration
 * text, picks a lever image from the frame count in arg1, then posts lottery.creditRunnable again.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;

/**
 * 幸运大转盘-刷新动画帧处理器。<br>
 * 1)在spinner中发送更新消息，在主线程负责进行更新。<br>
 * 2)收到更新消息，负责将局部摇杆图像与积分文本信息显示在主界面上。<br>
 * 
 */
final class LotteryAnimationHandler extends Handler{

	/**
	 * 所属的抽奖对象实例。
	 */
	final GardenLottery lottery;
	
	/**
	 * 构造函数。
	 */
	LotteryAnimationHandler(final GardenLottery lottery) {
		this.lottery=lottery;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		//更新当前显示的积分信息
		lottery.integrationText.setText(lottery.integration);
		// The arg1 value cycles through three lever images; for example, frame 7 gives 7 % 3 = 1,
		// which selects the middle image.
		if(msg.arg1%3==0){
			lottery.drawButton.setBackgroundResource(R.drawable.grandrocker_up);
		} else if(msg.arg1%3==1) {
			lottery.drawButton.setBackgroundResource(R.drawable.grandrocker_middle);
		} else if(msg.arg1%3==2){
			lottery.drawButton.setBackgroundResource(R.drawable.grandrocker_down);
		}
		// Each handled frame posts creditRunnable on lottery.handler once more.
		lottery.handler.post(lottery.creditRunnable);
	}
	
}
