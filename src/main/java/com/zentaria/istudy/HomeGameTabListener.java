package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

/**
 * 排行榜-翻页标签监听器。<br>
 * 1)监听标签的页码变化。<br>
 * 2)根据页码显示对应的榜单，并记录埋点日志。<br>
 * 
 */
final class HomeGameTabListener implements ViewPager.OnPageChangeListener {

	/**
	 * 所属的排行榜对象实例。
	 */
	final HomeGame game;
	
	/**
	 * 构造函数。
	 * @param game
	 */
	HomeGameTabListener(final HomeGame game) {
		this.game=game;
	}
	
	@Override
	public final void onPageSelected(int position) {
		// Positions 0, 1 and 2 highlight the knowledge, total and last tabs, as onClick maps them.
		// Any other position highlights none but still logs an entry with an empty label.
		String localClassName="";
		switch(position){
		case 0:
			HomeGame.selectRankKnowledgeTab(game);
			localClassName="周排行";
			break;
		case 1:
			HomeGame.selectRankTotalTab(game);
			localClassName="总排行";
			break;
		case 2:
			HomeGame.selectRankLastTab(game);
			localClassName="一站到底";
			break;
		}
		//埋点日志
		game.trackTask=new TrackLogTask(game, game.userId, "游戏--榜单--"+localClassName
				, "","TITLETRACK",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
		game.trackTask.execute();
	}

	/**
	 * Only the single-argument callback does any work. The other two are empty.
	 */
	@Override
	public final void onPageScrolled(int paramInt, float paramFloat, int paramInt2) {
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}
}
