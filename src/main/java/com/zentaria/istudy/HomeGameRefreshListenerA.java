/*
 * Pull-down refresh callback for ranking list A that resets totalPageNum to 1 and starts a
 * RankingListTask for the first page.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.RankingListTask;

/**
 * 排行榜（A类），下拉刷新监听器。<br>
 * 在下拉刷新时，获取第一页数据。<br>
 * 
 */
final class HomeGameRefreshListenerA implements i {

	/**
	 * 所属的排行榜对象实例。
	 */
	final HomeGame game;
	
	/**
	 * 构造函数。
	 * @param game
	 */
	HomeGameRefreshListenerA(final HomeGame game) {
		this.game=game;
	}
	
	@Override
	public final void a() {
		game.totalPageNum=1;
		// Passes false where load-more passes true. The new task replaces game.rankTask, which the
		// B and C listeners share.
		game.rankTask = new RankingListTask(game.userId,game,"A",game.totalPageNum,false,35);
		game.rankTask.execute();
	}
	
}
