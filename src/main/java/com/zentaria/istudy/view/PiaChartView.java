/*
 * Draws a pie chart whose slices carry leader lines and two-line labels (a name and a percentage).
 * initLayout fixes the size, center, radius and paints from the screen size, and onMeasure forces
 * that size whatever the parent offers. onDraw walks the slices clockwise from the 3 o'clock
 * position; each sweep is value / total × 360. For each slice it draws a wedge, a line from 0.7 of
 * the radius out to a zoom radius, the label text, and a horizontal underline. lastMidAngle and
 * adjacentSmallCount carry state from one slice to the next, and they are reset at the start of
 * every draw.
 */
package com.zentaria.istudy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zentaria.istudy.R;
import com.zentaria.istudy.ebook.EbookUtils;
import com.zentaria.istudy.utilities.ScreenUtils;

public class PiaChartView extends View {

	private Paint fillPaint;
	private Paint linePaint;
	private Paint labelPaint;

	private int screenWidth;
	private int screenHeight;

	private int centerX;
	private int centerY;
	private int radius;

	private float labelPadding;
	private RectF bounds;

	private ChartEntry[] slices;
	/**
	 * This initializer runs after the View super constructor, so getResources works here; slices
	 * cycle through the five colors by i % 5.
	 */
	private int[] sliceColors = { getResources().getColor(R.color.green),
			getResources().getColor(R.color.green_below),
			getResources().getColor(R.color.purple),
			getResources().getColor(R.color.blue_overlay),
			getResources().getColor(R.color.red_overlay) };
	private float total;
	private float lastMidAngle = 0;
	private int adjacentSmallCount = 0;

	public PiaChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public PiaChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	/**
	 * Folds an angle into its angle from the horizontal axis: 135 gives 45, 200 gives 20, 300
	 * gives 60, and angles from 0 to 90 are returned unchanged.
	 */
	private static float reflectAngle(float angle) {
		switch ((int) (angle % 360f / 90)) {
		case 1:
			angle = 180f - angle;
			break;
		case 2:
			angle = angle - 180f;
			break;
		case 3:
			angle = 360f - angle;
			break;
		}
		return angle;
	}

	private void initLayout(Context context) {
		// 根据屏幕尺寸计算布局
		screenWidth = ScreenUtils.getScreenWidth(context);
		// Example: a 1080 × 1920 screen gives a height of 1129, a center at (540, 376) and a
		// radius of 216.
		screenHeight = (int) (ScreenUtils.getScreenHeight(context) / 1.7);

		centerX = screenWidth / 2;
		centerY = screenHeight / 3;

		radius = screenWidth / 5;
		labelPadding = EbookUtils.dpToPx(context, 5f);

		// 绘制一个方框用于装载饼图。
		bounds = new RectF();
		bounds.left = centerX - radius;
		bounds.top = centerY - radius;
		bounds.right = centerX + radius;
		bounds.bottom = centerY + radius;

		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(EbookUtils.dpToPx(context, 14f));

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(EbookUtils.dpToPx(context, 1f));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (slices != null && slices.length > 0) {
			// 需要绘制图形
			float currentAngle = 0;
			lastMidAngle = 0;
			adjacentSmallCount = 0;
			for (int i = 0; i < slices.length; i++) {
				// 首先绘制每段扇形
				fillPaint.setColor(sliceColors[i % sliceColors.length]);

				float angle = slices[i].getValue() / total * 360f;

				canvas.drawArc(bounds, currentAngle, angle, true, fillPaint);
				// The slice's middle angle in radians; because canvas y points down, angles grow
				// clockwise, matching drawArc.
				float angleRad = (float) ((currentAngle + angle / 2) / 180 * Math.PI);

				// 算出连接线的位置
				// 就是画线，X坐标等于 RX * 0.7 * cos(angleRad) + centerX
				// 画线Y坐标等于RY * 0.7 * sin(angleRad) + centerY
				float linePx = centerX + radius * 0.7f * (float) Math.cos(angleRad);
				float linePy = centerY + radius * 0.7f * (float) Math.sin(angleRad);
				float zoom;

				// 边缘坐标 判断范围，让lable的布局自适应中心角的范围
				if (reflectAngle(currentAngle + angle / 2) > 60) {
					zoom = 1.3f;
				} else if (reflectAngle(currentAngle + angle / 2) > 30) {
					zoom = 1.2f;
				} else {
					zoom = 1.1f;
				}

				// 两个数据靠得太近，这里拉开距离，否则线画不出来
				if (currentAngle + angle / 2 - lastMidAngle < 30) {
					zoom += (++adjacentSmallCount) * 0.2f;
				} else {
					adjacentSmallCount = 0;
				}
				float linePx2 = centerX + radius * zoom * (float) Math.cos(angleRad);
				float linePy2 = centerY + radius * zoom * (float) Math.sin(angleRad);
				canvas.drawLine(linePx, linePy, linePx2, linePy2, linePaint);

				String label = slices[i].getLabel();
				String percent = ScreenUtils.formatValue(slices[i].getValue() / total * 100) + "%";
				float labelWidth = labelPaint.measureText(label);
				float percentWidth = labelPaint.measureText(percent);
				float width = Math.max(labelWidth, percentWidth);
				// 计算文字显示的坐标
				float textY = linePy2 - labelPadding;
				float textY2 = linePy2 + labelPaint.getTextSize();
				float textX;
				float textX2;
				// On the right half the text starts after the elbow; on the left it ends before
				// it. The shorter string is centered within the wider one. Example: a name 40 wide
				// and a percentage 60 wide on the left side give textX = x2 - 50 - padding and
				// textX2 = x2 - 60 - padding.
				if (linePx > centerX) {
					textX = linePx2
							+ (labelPadding + Math.abs(labelWidth - width) / 2);
					textX2 = linePx2 + labelPadding
							+ Math.abs(percentWidth - width) / 2;
				} else {
					textX = (linePx2 - (width + labelPadding - Math.abs(labelWidth
							- width)
							/ 2));
					textX2 = (linePx2 - (width + labelPadding - Math
							.abs(percentWidth - width) / 2));
				}

				// 画文字
				canvas.drawText(label, textX, textY, labelPaint);
				canvas.drawText(percent, textX2, textY2, labelPaint);
				// 最后画一横线

				float linePx3 = (linePx > centerX ? linePx2
						+ (labelPadding * 2 + width) : linePx2
						- (labelPadding * 2 + width));
				canvas.drawLine(linePx2, linePy2, linePx3, linePy2, linePaint);

				lastMidAngle = currentAngle + angle / 2;
				currentAngle += angle;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size from initLayout replaces whatever super.onMeasure set.
		setMeasuredDimension(screenWidth, screenHeight);
	}
}
