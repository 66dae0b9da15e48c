/*
 * Reloads the store list from its first page by setting pageIndex to 1 before calling
 * PersonStore.refreshList.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;

final class StoreRefreshListener implements i {

    private final PersonStore activity;

    StoreRefreshListener(PersonStore activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.pageIndex = 1;
        PersonStore.refreshList(activity);
    }
}
