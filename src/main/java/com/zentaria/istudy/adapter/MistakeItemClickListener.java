/*
 * Handles a tap on one answer row of MistakesAdapter. For answer types other than "2", it selects
 * the row and, if it is the adapter's answerPosition, marks it and opens the answer dialog;
 * otherwise it shows a wrong-answer toast. For type "2", it toggles the row's checked flag and its
 * correctAnswers entry, which checkAnswers later compares with userAnswers.
 */
package com.zentaria.istudy.adapter;

import android.view.View;
import android.widget.ImageView;

import android.widget.Toast;

import com.zentaria.common.ToastHelper;
import com.zentaria.istudy.R;

final class MistakeItemClickListener implements View.OnClickListener {
	private final String answerType;
	private final int position;

	final MistakesAdapter owner;

	MistakeItemClickListener(MistakesAdapter adapter, String answerType, int position) {
		owner = adapter;
		this.answerType = answerType;
		this.position = position;
	}

	public final void onClick(View view) {
		if (!this.answerType.equals("2")) {
			// Selecting first means that when the list redraws after the invalidation, getView
			// also paints this row with the selection background.
			this.owner.setSelectedPosition(this.position);
			if (this.position == this.owner.answerPosition) {
				ImageView mistakeImage = (ImageView) view.findViewById(R.id.mistaketem_Image);
				mistakeImage.setVisibility(View.VISIBLE);
				view.setBackgroundResource(R.drawable.mistake_itembg);
				owner.showAnswerDialog();
			} else {
				ToastHelper.makeText(this.owner.context, "回答错误", Toast.LENGTH_SHORT).show();
			}

		} else if (!this.owner.checked[this.position]) {
			// type "2" items toggle on each click
			view.setBackgroundResource(R.drawable.mistake_itembg);
			this.owner.checked[this.position] = true;
			// A checked row stores its own position, the same form userAnswers uses for right type
			// "2" rows. The strings built in checkAnswers therefore agree only when exactly the
			// right rows are checked.
			this.owner.correctAnswers[this.position] = this.position;
		} else {
			this.owner.checked[this.position] = false;
			this.owner.correctAnswers[this.position] = -1;
			view.setBackgroundColor(this.owner.context.getResources().getColor(R.color.transparent));
		}

	}
}
