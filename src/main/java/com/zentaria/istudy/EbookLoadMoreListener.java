/*
 * Pull-up load-more callback for the online ebook list that advances the ebook's shared page
 * counter and loads that page.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;

/**
 * 在线电子书列表，上拉加载监听器。<br>
 * 在上拉加载时，页码加一并加载对应页的数据。<br>
 * 
 */
final class EbookLoadMoreListener implements f {

	/**
	 * 所属的在线电子书列表对象实例。
	 */
	final Ebook ebook;
	
	/**
	 * 构造函数。
	 * @param ebook
	 */
	EbookLoadMoreListener(final Ebook ebook) {
		this.ebook=ebook;
	}
	
	@Override
	public final void a() {
		// The counter is incremented before loading, so from page 1 the next call loads page 2.
		ebook.page++;
		Ebook.loadOnlinePage(ebook,ebook.page);	
	}
	
}
