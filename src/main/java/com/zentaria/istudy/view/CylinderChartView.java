/*
 * Draws a fixed-pixel bar chart on a white background: two axis lines, five score-range labels
 * along the bottom, ten gray percentage gridlines, and then the bars. onDraw lays out the frame
 * and then calls drawCylinders, which draws bars from barValues through the shared chartModel only
 * when chartMode equals 2.
 */
package com.zentaria.istudy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zentaria.istudy.R;

public class CylinderChartView extends View {
	private Paint paint = new Paint();
	private HistogramBar chartModel;
	private int[] barValues;
	// 标识控制图表的显示
	private int chartMode;
	private int offset;

	public CylinderChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 要进行绘图首先要指定背景，然后再在其上进行绘图
		canvas.drawColor(Color.WHITE);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(2);

		// 绘制用来确定坐标的直线
		canvas.drawLine(120, 430, 500, 430, paint);
		canvas.drawLine(120, 130, 120, 430, paint);
		// 建立完坐标后，绘出每个要显示的区间，一共五个
		int offsetOfText = 170;
		for (int i = 0; i < 5; i++) {
			if (i == 0) {
				// 如果i为0，则绘制一个此项区间标记
				canvas.drawText("0~59", offsetOfText, 450, paint);
			} else if (i == 1) {
				canvas.drawText("60~69", offsetOfText, 450, paint);
			} else if (i == 2) {
				canvas.drawText("70~79", offsetOfText, 450, paint);
			} else if (i == 3) {
				canvas.drawText("80~89", offsetOfText, 450, paint);
			} else if (i == 4) {
				canvas.drawText("90~100", offsetOfText, 450, paint);
			}
			offsetOfText += 60;
		}
		// 绘制分格线及百分比标记
		int verticalOffset = 400;
		// Gridlines start at y=400 and move up 30 px each, so 10% sits at 400 and 100% at 130, the
		// top of the vertical axis drawn above.
		for (int i = 0; i < 10; i++) {
			canvas.drawText((i + 1) * 10 + "%", 80, verticalOffset, paint);
			Paint dotPaint = new Paint();
			dotPaint.setColor(Color.GRAY);
			canvas.drawLine(120, verticalOffset, 500, verticalOffset, dotPaint);
			verticalOffset -= 30;
		}
		this.drawCylinders(canvas);
	}

	private void drawCylinders(Canvas canvas) {
		if (chartMode == 2) {
			paint.setColor(getResources().getColor(R.color.blue_overlay));
			int postionLeft = 130;
			for (int i = 0; i < 5; i++) {
				// Three pixels per unit, so a value of 100 gives a 300 px bar, the full span from
				// the axis at 430 up to 130.
				chartModel.setHeight(barValues[i] * 3);
				postionLeft += 50;
				chartModel.setLeft(postionLeft + offset);
				chartModel.draw(canvas, paint);
				// offset is a field, so after the first bar of the first draw, every later bar
				// (including all bars on later redraws) gets the extra 10 px; the first bar of the
				// first draw starts at 130 + 50 + 0 = 180.
				offset = 10; // 第一次计算成功，则按下一个间隔来测算
				postionLeft = chartModel.getLeft();
			}

		}
	}
}
