/*
 * Draws a grouped bar chart of four categories, each with three values (target, actual and
 * recognized, going by the JSON keys), and records which column is tapped. loadScores parses a
 * JSON string into scores[4][3]; the values appear on the next draw. onDraw draws a baseline, the
 * category labels and three colored sub-bars per category scaled against 500. When all three
 * values of the first category are zero, that category is left out: there is one fewer column, and
 * the labels and bars start from index 1. onTouchEvent stores the tapped column in selectedFlags
 * and asks for a redraw.
 */
package com.zentaria.istudy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zentaria.istudy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistogramView extends View {
	private Paint gridPaint;
	private Paint axisPaint;
	private Paint textPaint;
	private Paint barPaint;
	private String[] yLabels;
	private String[] xLabels;
	/**
	 * Recomputed on every onDraw as 4 or 5, depending on whether the first category is shown.
	 */
	int columnCount;

	/**
	 * Rows follow xLabels order; columns are target, actual and recognized, and they pick the
	 * blue, orange and green bar colors.
	 */
	float[][] scores = new float[4][3];
	/**
	 * Acts as a one-hot marker: a tap sets one slot to 1 and clears the others.
	 */
	private int[] selectedFlags;
	int[] highlights;
	private final int scale = 1;
	int[] sampleValues = { 2000, 5000, 6000, 8000, 500, 6000, 9000 };
	int pendingCount;
	private HistogramAnimation animator;
	private Bitmap logo;

	public HistogramView(Context context) {
		super(context);
		initViews();
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HistogramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel, for example density 1.5 × 80 dp =
	 * 120.0, which becomes 120.
	 */
	private int dpToPx(int dp) {
		return (int) (getContext().getResources().getDisplayMetrics().density
				* dp + 0.5f);
	}

	private void initViews() {
		yLabels = new String[] { "10k", "7.5k", "5k", "2.5k" };
		xLabels = new String[] { "讲师", "通识", "专业", "管理" };
		selectedFlags = new int[7];
		highlights = new int[7];
		animator = new HistogramAnimation(this, (byte) 0);
		animator.setDuration(2000);
		gridPaint = new Paint();
		axisPaint = new Paint();
		textPaint = new Paint();
		barPaint = new Paint();
		gridPaint.setColor(Color.DKGRAY);
		axisPaint.setColor(Color.LTGRAY);
		textPaint.setColor(Color.BLACK);
		logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
	}

	private int spToPx(int sp) {
		return (int) (getContext().getResources().getDisplayMetrics().scaledDensity
				* sp + 0.5f);
	}

	public final void loadScores(String json) {
		try {
			// getString throws JSONException for a missing key; the catch then stops parsing, so
			// values already stored in earlier cells stay as they are.
			JSONArray array = new JSONObject(json)
					.optJSONArray("GetTargetScore");
			if (array.length() == 0) {
				return;
			} else {
				int i = 0;
				// Every array element writes to the same cells, so for each key the last element
				// that has a non-empty value wins.
				while (i < array.length()) {
					JSONObject object_score = array.getJSONObject(i);
					String LECT_TARGET = object_score.getString("LECT_TARGET");
					// An empty string leaves the cell at its previous value, which is 0 until it
					// is first set.
					if (LECT_TARGET != null && !LECT_TARGET.equals("")) {
						scores[0][0] = Float.parseFloat(LECT_TARGET);
					}
					String LECT = object_score.getString("LECT");
					if (LECT != null && !LECT.equals("")) {
						scores[0][1] = Float.parseFloat(LECT);
					}
					String LECT_RECOGNIZED = object_score
							.getString("LECT_RECOGNIZED");
					if (LECT_RECOGNIZED != null && !LECT_RECOGNIZED.equals("")) {
						scores[0][2] = Float.parseFloat(LECT_RECOGNIZED);
					}

					String COMM_TARGET = object_score.getString("COMM_TARGET");
					if (COMM_TARGET != null && !COMM_TARGET.equals("")) {
						scores[1][0] = Float.parseFloat(COMM_TARGET);
					}
					String COMM = object_score.getString("COMM");
					if (COMM != null && !COMM.equals("")) {
						scores[1][1] = Float.parseFloat(COMM);
					}
					String COMM_RECOGNIZED = object_score
							.getString("COMM_RECOGNIZED");
					if (COMM_RECOGNIZED != null && !COMM_RECOGNIZED.equals("")) {
						scores[1][2] = Float.parseFloat(COMM_RECOGNIZED);
					}

					String TECHT_TARGET = object_score.getString("TECHT_TARGET");
					if (TECHT_TARGET != null && !TECHT_TARGET.equals("")) {
						scores[2][0] = Float.parseFloat(TECHT_TARGET);
					}
					String TECH = object_score.getString("TECH");
					if (TECH != null && !TECH.equals("")) {
						scores[2][1] = Float.parseFloat(TECH);
					}
					String TECH_RECOGNIZED = object_score.getString("TECH_RECOGNIZED");
					if (TECH_RECOGNIZED != null && !TECH_RECOGNIZED.equals("")) {
						scores[2][2] = Float.parseFloat(TECH_RECOGNIZED);
					}

					String MANA_TARGET = object_score.getString("MANA_TARGET");
					if (MANA_TARGET != null && !MANA_TARGET.equals("")) {
						scores[3][0] = Float.parseFloat(MANA_TARGET);
					}
					String MANA = object_score.getString("MANA");
					if (MANA != null && !MANA.equals("")) {
						scores[3][1] = Float.parseFloat(MANA);
					}
					String MANA_RECOGNIZED = object_score.getString("MANA_RECOGNIZED");
					if (MANA_RECOGNIZED != null && !MANA_RECOGNIZED.equals("")) {
						scores[3][2] = Float.parseFloat(MANA_RECOGNIZED);
					}
					i++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draw baseline
		int width = getWidth();
		// The baseline sits 80 dp below the vertical middle; endY is 50 dp above the baseline and
		// is used to set the bar ceiling.
		int startY = getHeight() / 2 + dpToPx(80);
		int endY = startY - dpToPx(50);
		axisPaint.setTextAlign(Paint.Align.CENTER);
		axisPaint.setStrokeWidth(2);

		canvas.drawLine(0, startY, width, startY, axisPaint);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(spToPx(15));
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		// Example: width 1080 at density 3 gives a step of 960, so the column is 192 px wide with
		// 5 columns or 240 px with 4.
		int step = (width - dpToPx(40));
		if (scores[0][0] == 0 && scores[0][1] == 0 && scores[0][2] == 0) {
			columnCount = xLabels.length;
		} else {
			columnCount = xLabels.length + 1;
		}
		int column = step / columnCount;

		// Draw x labels
		if (scores[0][0] == 0 && scores[0][1] == 0 && scores[0][2] == 0) {
			// Starts at 1, so the first label is skipped and the remaining three go to columns
			// 1..3; in the other branch all four go to columns 1..4.
			for (int i = 1; i < xLabels.length; i++) {
				canvas.drawText(xLabels[i], dpToPx(25) + column * i, startY + dpToPx(30),
						textPaint);
			}
		} else {
			for (int i = 0; i < xLabels.length; i++) {
				canvas.drawText(xLabels[i], dpToPx(25) + column * (i + 1),
						startY + dpToPx(30), textPaint);
			}
		}
		// draw bars
		if (scores != null && scores.length > 0) {
			if (scores[0][0] == 0 && scores[0][1] == 0 && scores[0][2] == 0) {
				int interval = 0;
				for (int i = 1; i < scores.length; i++) {
					barPaint.setAntiAlias(true);
					barPaint.setStyle(Paint.Style.FILL);
					barPaint.setTextSize(spToPx(10));
					barPaint.setColor(this.getResources().getColor(R.color.white));
					interval = dpToPx(5);
					int myStep = dpToPx(20);
					float maxSamplevalue = 500f;

					Rect barRect = new Rect();
					barRect.left = column * i;
					barRect.right = column * i + dpToPx(50);
					barRect.top = endY - dpToPx(200);
					barRect.bottom = startY;
					int start = column * i;
					for (int j = 0; j < scores[i].length; j++) {
						if (j==0) {
							barPaint.setColor(this.getResources().getColor(R.color.blue));
						} else if (j==1) {
							barPaint.setColor(this.getResources().getColor(R.color.orange));
						} else {
							barPaint.setColor(this.getResources().getColor(R.color.green_below));
						}
						Rect subBarRect = new Rect();
						subBarRect.left = start;
						subBarRect.right = (start + dpToPx(20));
						// The full scale runs from 200 dp above endY down to the baseline, which
						// is 250 dp in all; a value of 500 fills it. Example: at density 2 that is
						// 500 px, so a score of 250 gives a 250 px bar, and a value above 500
						// rises past the scale.
						int subBarHeight = (int) ((barRect.bottom - barRect.top) / maxSamplevalue * scores[i][j]);
						subBarRect.bottom = startY;
						subBarRect.top = subBarRect.bottom - subBarHeight;
						canvas.drawRect(subBarRect, barPaint);
						// The value text is drawn 5 dp above the top of its sub-bar, starting at
						// the sub-bar's left edge.
						canvas.drawText(scores[i][j] + "", start, subBarRect.top - interval, barPaint);
						// Each sub-bar is 20 dp wide and the next one starts 20 dp later, so the
						// three bars touch and form a 60 dp group.
						start += myStep;
					}
				}
			} else {
				for (int i = 0; i < scores.length; i++) {
					barPaint.setAntiAlias(true);
					barPaint.setStyle(Paint.Style.FILL);
					barPaint.setTextSize(spToPx(10));
					barPaint.setColor(this.getResources().getColor(R.color.white));
					int interval = dpToPx(5);
					int myStep = dpToPx(20);
					float maxSamplevalue = 500f;

					Rect barRect = new Rect();
					barRect.left = column * (i + 1);
					barRect.right = column * (i + 1) + dpToPx(50);
					barRect.top = endY - dpToPx(200);
					barRect.bottom = startY;
					if (i == 0 && scores[0][0] == 0 && scores[0][1] == 0
							&& scores[0][2] == 0) {
						continue;
					}
					int start = column * (i + 1);
					for (int j = 0; j < scores[i].length; j++) {
						if (j==0) {
							barPaint.setColor(this.getResources().getColor(R.color.blue));
						} else if (j==1) {
							barPaint.setColor(this.getResources().getColor(R.color.orange));
						} else {
							barPaint.setColor(this.getResources().getColor(R.color.green_below));
						}
						Rect subBarRect = new Rect();
						subBarRect.left = start;
						subBarRect.right = (start + dpToPx(20));
						int subBarHeight = (int) ((barRect.bottom - barRect.top) / maxSamplevalue * scores[i][j]);
						subBarRect.bottom = startY;
						subBarRect.top = subBarRect.bottom - subBarHeight;
						canvas.drawRect(subBarRect, barPaint);
						canvas.drawText(scores[i][j] + "", start, subBarRect.top - interval, barPaint);
						start += myStep;
					}
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hit testing always assumes 5 columns over the width minus 30 dp. Example: width 1080 at
		// density 3 gives a column of 990/5 = 198, so slot 0 is centered at 45 + 198 = 243 and
		// accepts x strictly between 198 and 288.
		int width = (getWidth() - dpToPx(30));
		int column = width / (xLabels.length + 1);
		int x = (int) event.getX();

		for (int i = 0; i < 7; i++) {
			if (x > dpToPx(15) + column * (i + 1) - dpToPx(15)
					&& x < dpToPx(15) + column * (i + 1) + dpToPx(15)) {
				selectedFlags[i] = 1;
				for (int j = 0; j < 7; j++) {
					if (i != j) {
						selectedFlags[j] = 0;
					}
				}
				// invalidate must run on the UI thread; from any other thread the redraw is posted
				// instead.
				if (Looper.getMainLooper() == Looper.myLooper()) {
					invalidate();
				} else {
					postInvalidate();
				}
			}
		}
		// Returns whatever the base View returns, so the tap is not marked as consumed here.
		return super.onTouchEvent(event);
	}
}
