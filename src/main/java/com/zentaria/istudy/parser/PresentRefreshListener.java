/*
 * Reloads gifts from the start for an IntegraConvertView: pageNo is reset to 1, which makes
 * handleResult replace the list, and an empty memberId is filled from the login session.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.task.GiftInfoTask;

final class PresentRefreshListener implements
        com.ralnetia.pulltorefreshlistview.i {
    final IntegraConvertView page;

    PresentRefreshListener(IntegraConvertView convertView) {
        page = convertView;
    }

    @Override
    public final void a() {
        page.pageNo = 1;
        if (page.memberId.equals("")) {
            page.memberId = page.userSession
                    .getLoginEmpno(page.context);
        }
        page.presentListTask = new GiftInfoTask(
                page.context, page.memberId, 10, page.pageNo, "", true);
        page.presentListTask.execute(new Void[0]);
    }
}
