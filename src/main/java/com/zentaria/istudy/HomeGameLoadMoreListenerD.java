/*
 * Pull-up load-more callback for the credit ranking that bumps competePageNum and starts a
 * CreditRankTask for that page.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.CreditRankTask;

/**
 * 积分榜-上拉加载监听器。<br>
 * 在上拉加载时，获取下一页数据。<br>
 * 
 */
final class HomeGameLoadMoreListenerD implements f {

	/**
	 * 所属的排行榜对象实例。
	 */
	final HomeGame game;
	
	/**
	 * 构造函数。
	 * @param game
	 */
	HomeGameLoadMoreListenerD(final HomeGame game) {
		this.game=game;
	}
	
	@Override
	public final void a() {
		game.competePageNum++;
		// Unlike the A to C load-more listeners, this one passes false, the same call the D
		// refresh listener makes. The two differ only in the page number.
		game.competeRankTask = new CreditRankTask(game,"",10,game.competePageNum,false,140);
		game.competeRankTask.execute();	
	}
	
}
