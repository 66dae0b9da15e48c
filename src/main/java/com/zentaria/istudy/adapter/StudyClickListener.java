/*
 * Handles a click on a course row's commit button. It records the row position in
 * StudyAdapter.clickedPosition and the course id in UserPreferences.lastValue, then starts a
 * CommitCourseTask with the adapter's context, user id and kind.
 */
package com.zentaria.istudy.adapter;

import android.view.View;

import com.zentaria.istudy.model.CourseInfo;
import com.zentaria.istudy.task.CommitCourseTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class StudyClickListener implements View.OnClickListener
{
	private final int position;
	private final CourseInfo item;
	final StudyAdapter owner;
	
	StudyClickListener(StudyAdapter studyadapter, int i,CourseInfo info)
	{
        super();
        owner = studyadapter;
        position=i;
        item=info;
    }
	public final void onClick(View view)
	{
		StudyAdapter.clickedPosition=position;//点击位置
		UserPreferences.lastValue=item.getCourseId();
		if(owner.userId.equals(""))
			owner.userId=owner.utils.getLoginEmpno(owner.context);
		CommitCourseTask ccTask=new CommitCourseTask(owner.context,owner.userId,item.getCourseId(),owner.kind);
		ccTask.execute();
	}
}
