/*
 * Presents a question's answer options as a list and checks the user's picks. Rows of answer type
 * "2" are multiple choice: userAnswers holds each right row's own position and correctAnswers each
 * checked row's position, with -1 elsewhere, and checkAnswers compares the two. Other rows are
 * single choice: getView records the right row in answerPosition, and MistakeItemClickListener
 * compares a tapped row with it. A correct result on either path opens showAnswerDialog, whose OK
 * button calls back to the context through KnowledgeOkClickListener, and setMode(1) highlights the
 * right rows.
 */
package com.zentaria.istudy.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;

import com.zentaria.common.ToastHelper;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.Question2;

import java.util.ArrayList;

public final class MistakesAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList items;
	Context context;

	/**
	 * Set only by getView, so it stays -1 until the right single-choice row has been drawn, and a
	 * tap before then never matches.
	 */
	int answerPosition;
	/**
	 * Only mode 1 changes drawing, by marking right rows; other values draw normally.
	 */
	int mode = -1;
	String pendingAnswer = "";

	/**
	 * All three arrays are sized to items once in the constructor, so the list must keep its
	 * length afterwards or position indexing goes out of range.
	 */
	int[] userAnswers;
	int[] correctAnswers;
	boolean[] checked;
	/**
	 * The row painted as the current single-choice pick, or -1 for none.
	 */
	int selectedPosition = -1;

	public MistakesAdapter(Context context, ArrayList items) {
		answerPosition = -1;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;

		this.userAnswers = new int[items.size()];
		this.correctAnswers = new int[items.size()];
		this.checked = new boolean[items.size()];

		// For example, three type "2" rows with only row 1 right give userAnswers {-1, 1, -1},
		// while correctAnswers starts as all -1 below.
		for (int loop = 0; loop < this.userAnswers.length; loop++) {
			Question2 q = (Question2) items.get(loop);
			this.userAnswers[loop] = (q.getIsRight().equals("Y") && q.getAnswerType().equals("2")) ? loop : -1;
		}

		for (int loop = 0; loop < this.correctAnswers.length; loop++) {
			this.correctAnswers[loop] = -1;
		}

	}

	MistakeViewHolder holder;
	String lastText = "";

	public final View getView(final int position, View view, ViewGroup parent) {
		final Question2 question = (Question2) this.items.get(position);

		if (view == null) {
			this.holder = new MistakeViewHolder(this);
			view = this.inflater.inflate(R.layout.check_mistakeslistitem, null);
			this.holder.nameLayout = ((LinearLayout) view.findViewById(R.id.mistakeItem_nameLayout));
			this.holder.markImage = ((ImageView) view.findViewById(R.id.mistaketem_Image));
			this.holder.answerText = ((TextView) view.findViewById(R.id.mistakeItem_answer));
			view.setTag(this.holder);
		} else {
			this.holder = ((MistakeViewHolder) view.getTag());
		}

		this.holder.answerText.setText(question.getAnswerText());

		// For type "2", a right item stores its own position in userAnswers (also filled in the
		// constructor); otherwise the last right item drawn becomes answerPosition.
		if (question.getIsRight().equals("Y")) {
			if (question.getAnswerType().equals("2")) {
				this.userAnswers[position] = position;
			} else {
				this.answerPosition = position;
			}
		} else if (question.getAnswerType().equals("2")) {
		} else {
		}
		// The mark is hidden on every draw and shown again below only in mode 1.
		this.holder.markImage.setVisibility(View.INVISIBLE);
		String answerType = question.getAnswerType();

		// The listener captures this row's current type and position, so after recycling it
		// follows the item the row now shows.
		MistakeItemClickListener listener = new MistakeItemClickListener(this, answerType, position);
		view.setOnClickListener(listener);

		// Single-choice selection and multiple-choice checks share one background. Every other row
		// is reset to transparent because rows are recycled.
		if (this.selectedPosition == position || this.checked[position])
			view.setBackgroundResource(R.drawable.mistake_itembg);
		else {
			view.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
		}

		// Applied last, so mode 1 overrides the selection background for right rows.
		if ((this.mode == 1) && (question.getIsRight().equals("Y"))) {
			this.holder.markImage.setVisibility(View.VISIBLE);
			view.setBackgroundResource(R.drawable.orange_bg);
		}
		return view;
	}

	/**
	 * Width and content are set on the dialog's window after show(): the width becomes the display
	 * width and the knowledge layout replaces the content, so the OK button can only be found
	 * after setContentView. The context must be an Activity for the display lookup cast.
	 */
	final void showAnswerDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this.context).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		Display d = ((Activity) this.context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = d.getWidth();
		window.setAttributes(lp);
		window.setContentView(R.layout.knowledge_dialog);
		Button btn_ok = (Button) window.findViewById(R.id.knowledge_alertOkbtn);
		btn_ok.setOnClickListener(new KnowledgeOkClickListener(this, dialog));
	}

	public final void checkAnswers() {
		// both arrays are joined into strings and compared as a whole
		String userAnswerStr = "";
		// For example, userAnswers {-1, 1, -1} gives "-1&1&-1&", and correctAnswers must produce
		// the same string, so checking an extra row or missing one fails.
		for (int loop = 0; loop < this.userAnswers.length; loop++)
			userAnswerStr = userAnswerStr + this.userAnswers[loop] + "&";

		String correctAnswerStr = "";
		for (int loop = 0; loop < this.correctAnswers.length; loop++) {
			correctAnswerStr = correctAnswerStr + this.correctAnswers[loop] + "&";
		}

		if (userAnswerStr.equals(correctAnswerStr)) {
			showAnswerDialog();
		} else {
			ToastHelper.makeText(this.context, "回答错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Changing mode also drops the single-choice selection. Nothing here refreshes the list, so
	 * callers must redraw to show the change.
	 */
	public final void setMode(int type) {
		this.selectedPosition = -1;
		this.mode = type;
	}

	/**
	 * Only a real change invalidates the list, so tapping the same row again causes no redraw.
	 */
	public final void setSelectedPosition(int pos) {
		if (pos != this.selectedPosition) {
			this.selectedPosition = pos;
			notifyDataSetInvalidated();
		}
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

}
