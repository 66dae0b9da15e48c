/*
 * Reads the five rating bars into VideoPlay's level fields as strings. It then sends them to
 * AddCourseAuditTask together with userId, startDate, courseId, ifAnswer, isRight and a fixed "Y"
 * flag.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.RatingBar;

import com.zentaria.istudy.task.AddCourseAuditTask;

final class VideoPlayRatingSubmitListener implements View.OnClickListener {
	final VideoPlay play;
	private final RatingBar ratingOne;
	private final RatingBar ratingTwo;
	private final RatingBar ratingThree;
	private final RatingBar ratingFour;
	private final RatingBar ratingFive;

	VideoPlayRatingSubmitListener(VideoPlay play,
			RatingBar ratingBar1, RatingBar ratingBar2,
			RatingBar ratingBar3, RatingBar ratingBar4,
			RatingBar ratingBar5) {
		this.play = play;
		this.ratingOne = ratingBar1;
		this.ratingTwo = ratingBar2;
		this.ratingThree = ratingBar3;
		this.ratingFour = ratingBar4;
		this.ratingFive = ratingBar5;
	}

	@Override
	public void onClick(View v) {
		// Concatenating the float gives strings such as "4.0" for four stars or "3.5" for a half
		// star. The fields are set before the task starts, so VideoPlay keeps the last submitted
		// values.
		play.contentLevel = "" + ratingOne.getRating();
		play.architectureLevel = "" + ratingTwo.getRating();
		play.satisfyLevel = "" + ratingThree.getRating();
		play.specialtyLevel = "" + ratingFour.getRating();
		play.teachLevel = "" + ratingFive.getRating();
		// The argument order differs from the bar order: teach (bar five) comes before specialty
		// (bar four), and satisfy (bar three) comes last.
		new AddCourseAuditTask(
				play, play.userId,
				play.startDate, play.courseId, "Y",
				play.ifAnswer,
				play.isRight,
				play.contentLevel, play.architectureLevel,
				play.teachLevel, play.specialtyLevel,
				play.satisfyLevel).execute();
	}
}
