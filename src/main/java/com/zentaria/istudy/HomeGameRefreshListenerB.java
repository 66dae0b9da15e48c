/*
 * Pull-down refresh callback for ranking list B that resets gardenPageNum to 1 and starts a
 * RankingListTask for the first page.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.RankingListTask;

/**
 * 排行榜（B类），下拉刷新监听器。<br>
 * 在下拉刷新时，获取第一页数据。<br>
 * 
 */
final class HomeGameRefreshListenerB implements i {

	/**
	 * 所属的排行榜对象实例。
	 */
	final HomeGame game;
	
	/**
	 * 构造函数。
	 * @param game
	 */
	HomeGameRefreshListenerB(final HomeGame game) {
		this.game=game;
	}
	
	@Override
	public final void a() {
		game.gardenPageNum=1;
		// Passes false where load-more passes true. The new task replaces game.rankTask, which the
		// A and C listeners share.
		game.rankTask = new RankingListTask(game.userId,game,"B",game.gardenPageNum,false,36);
		game.rankTask.execute();
	}
	
}
