// Stand-in for the pull-to-refresh list library's refresh listener (renamed i).
package com.ralnetia.pulltorefreshlistview;

public interface i {
    /** onRefresh: the list was pulled down. */
    void a();
}
