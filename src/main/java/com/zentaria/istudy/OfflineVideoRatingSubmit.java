/*
 * On click, reads five RatingBars and sends their values to AddCourseAuditTask. The task also
 * receives the user, session token, video id, a fixed "Y", and the questionShown and answerCorrect
 * state.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.RatingBar;

import com.zentaria.istudy.task.AddCourseAuditTask;

final class OfflineVideoRatingSubmit implements android.view.View.OnClickListener {
	final OfflineVideoPlay play;
	private final RatingBar bar1;
	private final RatingBar bar2;
	private final RatingBar bar3;
	private final RatingBar bar4;
	private final RatingBar bar5;

	OfflineVideoRatingSubmit(OfflineVideoPlay play, RatingBar bar1, RatingBar bar2, RatingBar bar3, RatingBar bar4, RatingBar bar5) {
		this.play = play;
		this.bar1 = bar1;
		this.bar2 = bar2;
		this.bar3 = bar3;
		this.bar4 = bar4;
		this.bar5 = bar5;
	}

	@Override
	public final void onClick(View view) {
		// Each float rating becomes its text form, so 3.5 becomes "3.5".
		String content = String.valueOf(bar1.getRating());
		String architecture = String.valueOf(bar2.getRating());
		String satisfactory = String.valueOf(bar3.getRating());
		String professional = String.valueOf(bar4.getRating());
		String skill = String.valueOf(bar5.getRating());

		// The ratings are passed as content, architecture, skill, professional, satisfactory, so
		// bar5's value comes before bar4's and bar3's.
		new AddCourseAuditTask(play, play.userId, play.sessionToken,
				play.videoId, "Y", play.questionShown,
				play.answerCorrect, content, architecture, skill,
				professional, satisfactory).execute();
	}
}
