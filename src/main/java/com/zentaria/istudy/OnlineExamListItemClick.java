/*
 * On a tap, stores the chosen exam's id, remark and index on OnlineExamList, then starts
 * OnlineExamAccessTask for that exam.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.ExamItem;
import com.zentaria.istudy.task.OnlineExamAccessTask;

final class OnlineExamListItemClick implements AdapterView.OnItemClickListener {
	final OnlineExamList list;

	OnlineExamListItemClick(OnlineExamList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// questions is indexed by id, not position. Rows whose id is -1 are skipped.
		if (id != -1) {
			ExamItem examItem = (ExamItem) list.questions.get((int) id);
			list.position = (int) id;
			list.examId = examItem.getExamId();
			list.remark = examItem.getRemark();
			// userId is read from the login utility only while it is still empty.
			if (list.userId.equals(""))
				list.userId = list.utils.getLoginEmpno(list);
			list.recordTask = new OnlineExamAccessTask(list, list.userId,
					list.examId);
			list.recordTask.execute();
		}
	}
}
