/*
 * Moves OnlineExamMain's score list to the next page and starts OnlineScoreTask, filtered by the
 * search field's text.
 */
package com.zentaria.istudy;

import com.zentaria.istudy.task.OnlineScoreTask;

final class OnlineExamMainLoadMore implements com.ralnetia.pulltorefreshlistview.f {
	final OnlineExamMain main;

	OnlineExamMainLoadMore(OnlineExamMain main) {
		this.main = main;
	}

	@Override
	public final void a() {
		// page is incremented first, so after page 1 the request is for page 2.
		main.page++;
		String keyword = main.scoreSearchText.getText().toString();
		if (main.userId.equals(""))
			main.userId = main.prefs.getLoginEmpno(main);
		// Both branches send the field's text, "" when it is empty, along with the same true flag.
		if (keyword != null && !keyword.equals("")) {
			main.scoreTask = new OnlineScoreTask(main, main.userId,
					keyword, main.page, true);
			main.scoreTask.execute();
		} else {
			main.scoreTask = new OnlineScoreTask(main, main.userId, "",
					main.page, true);
			main.scoreTask.execute();
		}
	}
}
