/*
 * Pull-down refresh callback for the online ebook list that resets the shared page counter to 1
 * and reloads that page.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;

/**
 * 在线电子书列表，下拉刷新监听器。<br>
 * 在下拉刷新时，重新加载第一页的数据。<br>
 * 
 */
final class EbookRefreshListener implements i {

	/**
	 * 所属的在线电子书列表对象实例。
	 */
	final Ebook ebook;
	
	/**
	 * 构造函数。
	 * @param ebook
	 */
	EbookRefreshListener(final Ebook ebook) {
		this.ebook=ebook;
	}
	
	@Override
	public final void a() {
		// Resetting here lets later load-more calls count up from 1 again.
		ebook.page=1;
		Ebook.loadOnlinePage(ebook,ebook.page);	
	}

}
