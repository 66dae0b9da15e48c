/*
 * Reloads OnlineExamMain's score list from page 1, using the search field's text as the keyword.
 */
package com.zentaria.istudy;

import com.zentaria.istudy.task.OnlineScoreTask;

final class OnlineExamMainRefresh implements com.ralnetia.pulltorefreshlistview.i {
	final OnlineExamMain main;

	OnlineExamMainRefresh(OnlineExamMain main) {
		this.main = main;
	}

	@Override
	public final void a() {
		// Resetting page to 1 lets later page increments continue from the first page.
		main.page = 1;
		String keyword = main.scoreSearchText.getText().toString();
		// userId is filled from prefs only while it is still empty.
		if (main.userId.equals(""))
			main.userId = main.prefs.getLoginEmpno(main);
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
