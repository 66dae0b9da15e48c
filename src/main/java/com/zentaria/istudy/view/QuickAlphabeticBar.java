/*
 * A vertical letter index ("#" and A–Z) that scrolls a ListView to the position mapped to the
 * touched letter, shows that letter in a hint TextView, and highlights it. attachToActivity,
 * setListView, setLetterPositions and setHeight must all be called before the first touch, because
 * onTouchEvent uses the list, the map, the hint view and height; only the handler is checked for
 * null. onDraw splits the view's height evenly among the 27 letters.
 */
package com.zentaria.istudy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.istudy.R;

import java.util.HashMap;

/**
 * 自定义快速索引条
 */
public class QuickAlphabeticBar extends ImageButton {
	/**
	 * Touches are mapped with this value, not the measured height; taps land on the drawn letter
	 * only when it equals the view's height.
	 */
	private float height;
	private ListView listView;
	TextView hintView;
	/**
	 * Maps a letter string to an Integer list position; any other value type fails at the cast in
	 * onTouchEvent.
	 */
	private HashMap letterPositions;
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	Paint paint = new Paint();
	boolean pressed = false;
	int currentIndex = -1;
	private Handler handler;

	public QuickAlphabeticBar(Context context) {
		super(context);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setHeight(float f) {
		height = f;
	}

	public final void attachToActivity(Activity activity) {
		hintView = (TextView) activity.findViewById(R.id.fast_position);
		hintView.setVisibility(View.INVISIBLE);
		handler = new Handler();
	}

	public final void setListView(ListView listView) {
		this.listView = listView;
	}

	public final void setLetterPositions(HashMap letterPositions) {
		this.letterPositions = letterPositions;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int measuredHeight = getHeight();
		int measuredWidth = getWidth();
		// Example: a height of 540 gives 20 px per letter, so the "#" baseline is at 20 and the
		// "Z" baseline at 540.
		int j = measuredHeight / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(getResources().getColor(R.color.blue));
			paint.setTextSize(25);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			if (i == currentIndex) {
				paint.setColor(Color.parseColor("#00BFFF"));
				paint.setFakeBoldText(true);
			}
			float xPos = measuredWidth / 2 - paint.measureText(letters[i]) / 2;
			canvas.drawText(letters[i], xPos, j * i + j, paint);
			// The reset stops the highlight color and fake bold from carrying over to the next
			// letter; every setting is applied again at the top of the loop.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldCurrentIndex = currentIndex;
		// Example: a height of 540 gives 20 px slots, so y = 45 maps to 2, "B"; y = -5 truncates
		// to 0, "#", while y = -25 gives -1 and is ignored.
		int index = (int) (y / (height / letters.length));
		if (index >= 0 && index < letters.length) {
			String letter = letters[index];
			if (letterPositions.containsKey(letter)) {
				int position = (Integer) letterPositions.get(letter);
				// Header rows come before the adapter items in the list, so they are added to the
				// target position.
				if (listView.getHeaderViewsCount() > 0) {
					listView.setSelectionFromTop(position
							+ listView.getHeaderViewsCount(), 0);
				} else {
					listView.setSelectionFromTop(position, 0);
				}
				hintView.setText(letters[index]);
			}
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			// The check is index > 0, so "#" can still scroll the list but never becomes the
			// highlighted letter.
			if (oldCurrentIndex != index && index > 0 && index < letters.length) {
				currentIndex = index;
				invalidate();
			}
			// Before attachToActivity the handler is null, so no show or hide task is posted.
			if (handler != null) {
				handler.post(new ShowIndexTask(this));
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (oldCurrentIndex != index && index > 0 && index < letters.length) {
				currentIndex = index;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			// Clearing the index removes the highlight the next time the bar is drawn.
			currentIndex = -1;
			if (handler != null) {
				handler.post(new HideIndexTask(this));
			}
			break;
		}

		return super.onTouchEvent(event);
	}
}
