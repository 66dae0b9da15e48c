/*
 * Pull-up load-more callback for ranking list A that bumps the game's totalPageNum and starts a
 * RankingListTask for that page.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.RankingListTask;

/**
 * 排行榜（A类）-上拉加载监听器。<br>
 * 在上拉加载时，获取下一页数据。<br>
 * 
 */
final class HomeGameLoadMoreListenerA implements f {

	/**
	 * 所属的排行榜对象实例。
	 */
	final HomeGame game;
	
	/**
	 * 构造函数。
	 * @param game
	 */
	HomeGameLoadMoreListenerA(final HomeGame game) {
		this.game=game;
	}
	
	@Override
	public final void a() {
		game.totalPageNum++;
		// Passes true as the fifth argument, where the A refresh listener passes false. The new
		// task replaces game.rankTask, which the B and C listeners also overwrite.
		game.rankTask = new RankingListTask(game.userId,game,"A",game.totalPageNum,true,35);
		game.rankTask.execute();	
	}
	
}
