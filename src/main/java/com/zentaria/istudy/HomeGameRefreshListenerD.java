/*
 * Pull-down refresh callback for the credit ranking that resets competePageNum to 1 and starts a
 * CreditRankTask for the first page.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.CreditRankTask;

/**
 * 积分榜-下拉刷新监听器。<br>
 * 在下拉刷新时，获取第一页数据。<br>
 * 
 */
final class HomeGameRefreshListenerD implements i {

	/**
	 * 所属的排行榜对象实例。
	 */
	final HomeGame game;
	
	/**
	 * 构造函数。
	 * @param game
	 */
	HomeGameRefreshListenerD(final HomeGame game) {
		this.game=game;
	}
	
	@Override
	public final void a() {
		game.competePageNum=1;
		// Replaces game.competeRankTask, the field the D load-more listener also writes; the other
		// arguments match that listener's call.
		game.competeRankTask = new CreditRankTask(game,"",10,game.competePageNum,false,140);
		game.competeRankTask.execute();
	}
	
}
