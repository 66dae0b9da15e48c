package com.ralnetia.pulltorefreshlistview;

/**
 * 
 * Classname : ResourceConstants （定义一些资源加载的常量）.
 * 
 */
public final class ResourceConstants {
	// header布局文件的id
	public static final int layoutPullHeader = R.layout.loadmore_header;
	// footer布局文件的id
	public static final int layoutPullFooter = R.layout.loadmore_footer;
	// 设置listview组件的item的view
	public static final int layoutListItem = R.layout.text_item;
}
