/*
 * Loads the next gift page for an IntegraConvertView: pageNo is raised before requesting 10 items,
 * which makes handleResult append that page, and an empty memberId is first filled from the login
 * session.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.task.GiftInfoTask;

final class PresentLoadMoreListener implements
        com.ralnetia.pulltorefreshlistview.f {
    final IntegraConvertView page;

    PresentLoadMoreListener(IntegraConvertView convertView) {
        page = convertView;
    }

    @Override
    public final void a() {
        page.pageNo++;
        if (page.memberId.equals("")) {
            page.memberId = page.userSession
                    .getLoginEmpno(page.context);
        }
        page.presentListTask = new GiftInfoTask(
                page.context, page.memberId, 10, page.pageNo, "", true);
        page.presentListTask.execute(new Void[0]);
    }
}
