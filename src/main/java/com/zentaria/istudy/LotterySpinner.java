/*
 * Produces one animation step per run. It increments count, sets lottery.integration to a random
 * digit (or to the server credit on step 30), sleeps 50 ms, and sends the step number to
 * lottery.handler; step 31 shows the result instead.
 */
package com.zentaria.istudy;

import android.os.Message;

/**
 * 大转盘动画设计，实现0-2随机数的切换<br>
 * 
 */
final class LotterySpinner implements Runnable{
	
	/**
	 * 所属的抽奖对象实例。
	 */
	final GardenLottery lottery;
	
	/**
	 * 摇奖次数。
	 * 第30次的数据显示为服务器所返回的积分数
	 */
	int count = 0;
	
	/**
	 * 构造函数。
	 * @param lottery
	 */
	LotterySpinner(final GardenLottery lottery) {
		this.lottery=lottery;
	}

	@Override
	public final void run() {
		// 摇奖次数,转盘滚动30次，用来实现动画效果，最后一次即为所得积分
		count++;				
		Message msg = new Message();
		// Math.random() returns a value in [0,1), so the cast yields 0, 1 or 2.
		int value = (int) (Math.random() * 3);
		msg.arg1 = count;
		lottery.integration = String.valueOf(value);
		//最后一次取回所得积分并显示
		if(count == 30){			
			// Overwrites the random digit, so frame 30 displays lottery.credit.
			lottery.integration = lottery.credit;
		}		
		try {
			Thread.sleep(50);			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		//当幸运大转盘滚动次数小于31次时，发送更新消息更新界面
		if(count<31)
		lottery.handler.sendMessage(msg);		
		//当幸运大转盘滚动结束时，显示所得积分
		if(count == 31){
			// Runs only at count 31, when no message is sent; any run after 31 neither sends a
			// message nor shows a result.
			GardenLottery.showLotteryResult(lottery, lottery.drawButton, lottery.credit);
		}
	}

}
