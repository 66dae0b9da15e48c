// Stand-in for the pull-to-refresh list library's load-more listener (renamed f).
package com.ralnetia.pulltorefreshlistview;

public interface f {
    /** onLoadMore: the footer was reached. */
    void a();
}
