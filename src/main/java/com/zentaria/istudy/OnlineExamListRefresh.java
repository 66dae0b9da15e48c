/*
 * Resets OnlineExamList to page 1 and starts ExamListTask again, choosing the query by operate:
 * type for "id", title for "key", page only otherwise.
 */
package com.zentaria.istudy;

import com.zentaria.istudy.task.ExamListTask;

final class OnlineExamListRefresh implements com.ralnetia.pulltorefreshlistview.i {
	final OnlineExamList list;

	OnlineExamListRefresh(OnlineExamList list) {
		this.list = list;
	}

	@Override
	public final void a() {
		// Setting pageNo back to 1 lets later page increments continue from the first page.
		list.pageNo = 1;
		if (list.operate.equals("id")) {
			list.listTask = new ExamListTask(list, list.userId, list.type, list.pageNo, list.operate);
			list.listTask.execute();
		} else if (list.operate.equals("key")) {
			list.listTask = new ExamListTask(list, list.userId, list.title, list.pageNo, list.operate);
			list.listTask.execute();
		} else {
			list.listTask = new ExamListTask(list, list.userId, list.pageNo, list.operate);
			list.listTask.execute();
		}
	}
}
