/*
 * Draws a pie-style ring chart: setData stores parallel arrays of colors, secondary colors,
 * labels, sub-labels and values, sums the values and requests a redraw, and onDraw derives all
 * geometry from the current view size. Each slice is painted twice, an outer wedge in its primary
 * color and a smaller inner wedge in its secondary color, then a white hub covers the center. A
 * second pass draws a leader line with a short horizontal elbow from each slice's mid-angle and
 * places two text lines beside it, moving labels that would collide with the previous one or leave
 * the view.
 */
package com.zentaria.istudy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RingView extends View {
	private float width;
	private float height;
	private float centerX;
	private float centerY;
	private float radius;
	private float hubRadius;
    private float labelTextSize=14;
    private float subTextSize=20;
    private Paint textPaint;
    private Paint subTextPaint;
    private Paint linePaint;
    private Paint outerArcPaint;
    private Paint innerArcPaint;
    private Paint centerPaint;
    private RectF outerRect;
    private RectF innerRect;
    /**
     * Sweep of each slice in degrees, rebuilt on every draw.
     */
    private ArrayList sweepAngles;
    /**
     * Label position lists, recreated empty on every draw; labelYs feeds the overlap check against
     * the previous slice's label.
     */
    private List<Float> labelXs;
    private List<Float> labelYs;
    private List<Float> labelTops;
    private List<Float> labelRights;
    private float elbowLength;
    /**
     * Pixels per dp, set only by the two-argument constructor; the elbow length, text sizes and
     * the 15dp leader offset are multiplied by it.
     */
    private float density;
    /**
     * Sum of all values from setData; each slice's share of the circle is its value divided by
     * this.
     */
    private float total;
	/**
     * 每一块扇区的颜色
     */
    private int[] colors;
    private int[] secondaryColors;
    
    private double[] values;
    /**
     * 标签名
     */
    private String[] labels;
    /**
     * 第二标签名
     */
    private String[] subLabels;
	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is cast to Activity, so this constructor needs an Activity context.
		Display d=((Activity)context).getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		density=metrics.density;
	}

	public RingView(Context context) {
		super(context);
	}

	public RingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The arrays are kept by reference and read with one shared index, colors.length in the wedge
	 * loop and values.length in the label loop, so all five need the same length.
	 */
	public final void setData(int[] colors, int[] secondaryColors,String[] labels,
			String[] subLabels, double[] values) {
		this.colors = colors;
		this.secondaryColors = secondaryColors;
		this.labels = labels;
		this.subLabels = subLabels;
		this.values = values;

		total = 0;
		// If the values sum to zero, each share values[i] / total is NaN, so every sweep angle is
		// NaN.
		for (double value : values) {
			total += value;
		}
		// postInvalidate may be called off the UI thread; the chart is drawn later in onDraw.
		postInvalidate();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.width = getWidth();
		this.height = getHeight();
		Log.i("wjj", density+"     density()");
		float size = Math.min(width, height);// 选择宽、高中较小的值作为参考尺寸

		//圆心为View的中心
		centerX = width/2;
		centerY = height/2;
		
		//半径为较小边的三分之一
		radius=size/3;
		
		//label折线长度为5dp
		elbowLength=5*density;
		
		//中心圆的参考半径为较小边的六分之一
		hubRadius=size/6;
		
		// Sizes are recomputed from density on each draw, so the field initializers 14 and 20 are
		// replaced before any text is measured.
		labelTextSize=14*density;
		subTextSize=20*density;
		
		// 矩形表示的是将哪个圆形进行填充
		outerRect = new RectF(centerX - radius, centerY - radius, centerX
				+ radius, centerY + radius);
		// The inner wedge radius is 2/7 of the smaller side against 1/3 for the outer one; with a
		// 700px side that is 200 versus about 233, and the white hub is hubRadius * 4/5, about 93.
		innerRect = new RectF(centerX - size / 7 * 2, centerY - size / 7
				* 2, centerX + size / 7 * 2, centerY + size / 7 * 2);
		
		//大圆
		outerArcPaint = new Paint();
		outerArcPaint.setAntiAlias(true);
		outerArcPaint.setStyle(Paint.Style.FILL);

		//小圆
		innerArcPaint = new Paint();
		innerArcPaint.setAntiAlias(true);
		innerArcPaint.setStyle(Paint.Style.FILL);

		//中心白圆
		centerPaint = new Paint();
		centerPaint.setAntiAlias(true);
		centerPaint.setStyle(Paint.Style.FILL);
		centerPaint.setColor(Color.parseColor("#ffffff"));

		sweepAngles = new ArrayList();
		labelXs = new ArrayList();
		labelTops = new ArrayList();
		labelRights = new ArrayList();
		labelYs=new ArrayList();
		// 开始画环绕图
		if ((values != null) && (values.length > 0)) {
			//画圆
			float offsetAngle = 0;
			for (int i = 0; i < colors.length; i++) {
				outerArcPaint.setColor(colors[i]);
				innerArcPaint.setColor(secondaryColors[i]);
				// Example: values {1, 3} give a total of 4 and sweeps of 90 and 270 degrees.
				float sweep = (float) (360.0 * (values[i] / total));// 计算圆环所占角度
				sweepAngles.add(sweep);
				// Canvas angles start at 3 o'clock and run clockwise; useCenter true fills each
				// wedge to the center, and the inner wedge is drawn second so it covers the middle
				// of the outer one.
				canvas.drawArc(outerRect, offsetAngle, sweep, true,
						outerArcPaint);
				canvas.drawArc(innerRect, offsetAngle, sweep, true,
						innerArcPaint);
				offsetAngle += sweep;
			}
			// Drawn after every wedge so it covers all their centers.
			canvas.drawCircle(centerX, centerY, hubRadius / 5 * 4, centerPaint);

			//画折线，并写文字
			float startAngle = 0;
			// Paints are rebuilt per slice so the line and both texts take that slice's color.
			for (int i = 0; i < values.length; i++) {
				textPaint = new Paint();
				textPaint.setAntiAlias(true);
				textPaint.setStyle(Paint.Style.FILL);
				textPaint.setTextSize(labelTextSize);
				textPaint.setColor(colors[i]);

				subTextPaint = new Paint();
				subTextPaint.setAntiAlias(true);
				subTextPaint.setStyle(Paint.Style.FILL);
				subTextPaint.setTextSize(subTextSize);
				subTextPaint.setColor(colors[i]);

				linePaint = new Paint();
				linePaint.setAntiAlias(true);
				linePaint.setStyle(Paint.Style.FILL);
				linePaint.setStrokeWidth(2);
				linePaint.setColor(colors[i]);

				float sweep = (float) (360.0 * (values[i] / total));// 计算圆环所占角度
				// Mid-angle of the slice in radians; for sweeps 90 and 270 the second slice's
				// mid-angle is 90 + 135 = 225 degrees.
				float sweepAngle=(float)((startAngle+sweep/2)/180*Math.PI);
				float endX=centerX+radius*(float) Math.cos(sweepAngle);
				float endY=centerY+radius*(float) Math.sin(sweepAngle);
				// The elbow starts 15dp outside the outer ring along the same angle as the point
				// on the ring.
				float polyX=centerX+(radius+15*density)*(float) Math.cos(sweepAngle); 
				float polyY=centerY+(radius+15*density)*(float) Math.sin(sweepAngle); 
				//算y值时，判断上一个label的y值，如果两者之差小于两行文字的高度，
				//则往上或往下错开两行文字的高度
				if(labelYs.size()>0){
					// labelYs holds one entry per earlier slice, so index i-1 is the previous
					// label. Example at density 1: the gap limit is 14 + 20 = 34; a previous y of
					// 100 and a new y of 120 differ by 20, so a slice below the center moves to
					// 134.
					if(Math.abs(labelYs.get(i-1)-polyY)<labelTextSize+subTextSize){
						if(endY>centerY){
							polyY=labelYs.get(i-1)+labelTextSize;
							polyY+=subTextSize;
						}else{
							polyY=labelYs.get(i-1)-labelTextSize-subTextSize;
						}
						
					}
				}
				// Leader line from the ring edge to the elbow start.
				canvas.drawLine(endX, endY, polyX, polyY, linePaint);

				float labelX = 0;
				// The elbow points away from the center so the text sits outside the ring.
				if(endX>centerX){
					canvas.drawLine(polyX, polyY, polyX + elbowLength, polyY, linePaint);
					labelX=polyX + elbowLength;
				}else{
					canvas.drawLine(polyX, polyY, polyX - elbowLength, polyY, linePaint);
					labelX=polyX - elbowLength;
				}
				String labelName=labels[i];
				float nameLength=textPaint.measureText(labelName);
				// Right-side labels are pulled in so the name ends at the view width; left-side
				// labels are shifted left by the name width and stopped at 0.
				if(endX>centerX){
					if ((labelX+nameLength) > width) {
						labelX=width-nameLength;
					}
				}else{
					labelX-=nameLength;
					if (labelX < 0) {
						labelX=0;
					}
				}
				// Vertical clamp: lower labels stay at or above the bottom edge, upper labels keep
				// one text height below the top.
				if(endY>centerY){
					if ((polyY) > height) {
						polyY=height;
					}
				}else{
					if ((polyY-textPaint.getTextSize()) < 0) {
						polyY=textPaint.getTextSize();
					}
				}
				// The sub-label is drawn on the baseline 25 pixels to the right, and the name 25
				// pixels lower; these offsets are not scaled by density.
				canvas.drawText(subLabels[i], labelX+25, polyY, subTextPaint);
				canvas.drawText(labelName, labelX, polyY+25, textPaint);
				
				
				labelXs.add(labelX);
				labelTops.add((float) (polyY-textPaint.getTextSize()-5*density));
				labelRights.add((labelX+nameLength));
				// The stored y is 5dp below the baseline, and the next slice compares against this
				// value.
				labelYs.add((float) (polyY+5*density));

				// Advanced by the same sweep as in the wedge loop, so each label lines up with its
				// wedge.
				startAngle += sweep;
			}
		}
	}
}
