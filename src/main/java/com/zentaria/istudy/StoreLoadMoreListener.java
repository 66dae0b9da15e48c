package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;

/**
 * Load-more (pull-up) listener for the store list.
 * Increments the page index and reloads store items.
 */
final class StoreLoadMoreListener implements f {

    private final PersonStore activity;

    StoreLoadMoreListener(PersonStore activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Advances to the next page before reloadItems; refresh and filter changes reset it to 1.
        activity.pageIndex++;
        PersonStore.refreshList(activity);
    }
}
