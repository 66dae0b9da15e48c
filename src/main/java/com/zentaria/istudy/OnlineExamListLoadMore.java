/*
 * Advances OnlineExamList to the next page and starts ExamListTask with a query chosen by operate:
 * by type for "id", by title for "key", and by page alone otherwise.
 */
package com.zentaria.istudy;

import com.zentaria.istudy.task.ExamListTask;

final class OnlineExamListLoadMore implements com.ralnetia.pulltorefreshlistview.f {
	final OnlineExamList list;

	OnlineExamListLoadMore(OnlineExamList list) {
		this.list = list;
	}

	@Override
	public final void a() {
		// pageNo is incremented before the task is built, so after page 1 the request is for page
		// 2.
		list.pageNo++;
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
