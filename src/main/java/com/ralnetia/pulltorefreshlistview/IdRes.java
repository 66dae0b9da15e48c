package com.ralnetia.pulltorefreshlistview;

/**
 * 控件的id的资源
 * 
 */
public final class IdRes {

	// header布局id
	public static final int loadingHeaderId = R.id.loaditem_header;
	// footer布局的id
	public static final int loadingFooterId = R.id.loadind_footer_layout;
	
}
