/*
 * Shows one bitmap that can be dragged with one finger and pinch-zoomed with two. Touch handling
 * only updates shared state (mode, scale, scaleRatio, focus point and drag deltas) and calls
 * invalidate. onDraw then rebuilds the matrix from that state and writes the resulting offsets and
 * scaled size back, and the next touch event clamps against them. Mode 1 centers the bitmap at its
 * own size or shrinks it to fit, and pinching keeps the scale between that starting scale and four
 * times it. The view size comes from onLayout, so mode 1 needs layout to have run first.
 */
package com.zentaria.istudy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** 自定义View实现图片的缩放和平移 */
public class ZoomImageView extends View {

	/**
	 * Distance between the first two pointers, e.g. offsets of 3 and 4 give 5; callers only use it
	 * while two pointers are down.
	 */
	private static double spacing(MotionEvent event) {
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(x * x + y * y);
	}
	private Bitmap bitmap;
	private Matrix matrix = new Matrix();

	/**
	 * lastX and lastY both at -1 mean no drag point is recorded yet.
	 */
	private float lastX = -1;

	private float lastY = -1;

	private int mode = 1;// 1-初始型，2-放大型，3-缩小型，4-移动型

	private float deltaX;

	private float deltaY;

	private float offsetX;

	private float offsetY;

	/**
	 * Current bitmap scale, applied first in every matrix rebuild.
	 */
	private float scale;

	/**
	 * Factor of the latest pinch step, current finger distance over the previous one, used by
	 * onDraw to keep the focus point fixed.
	 */
	private float scaleRatio;

	/**
	 * Scale chosen by the initial fit; it is the zoom lower bound, and four times it is the upper
	 * bound.
	 */
	private float minScale;

	// 图片当前显示的宽高
	private float scaledWidth;
	private float scaledHeight;

	private int viewWidth;
	private int viewHeight;
	/**
	 * Finger distance at the last applied zoom step, first set when the second finger goes down.
	 */
	private double lastSpacing;
	private float focusX;
	private float focusY;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.invalidate();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (mode) {
		case 1: // 图片初始化，要求图片全部显示
			if (bitmap != null) {
				// The matrix is rebuilt from scratch, and mode stays 1 until a touch changes it,
				// so each redraw before a gesture fits the bitmap again.
				matrix.reset();
				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();

				// 如果图片的宽和高都小于view的宽和高，图片居中显示
				if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
					float startX = (viewWidth - bitmap.getWidth()) / 2f;
					float startY = (viewHeight - bitmap.getHeight()) / 2f;
					matrix.postTranslate(startX, startY);
					offsetX = startX;
					offsetY = startY;
					// A bitmap smaller than the view keeps a minimum scale of 1 and can zoom to 4x
					// its natural size.
					minScale = 1f;
					scale = 1.0f;
					scaledWidth = bitmapWidth;
					scaledHeight = bitmapHeight;
				} else {
					// 如果图片宽度与View宽度之比大于高度之比
					if (bitmapWidth / (viewWidth * 1f) > bitmapHeight / (viewHeight * 1f)) {
						// Example: a 1000x500 bitmap in a 500x500 view gives a width ratio of 2.0
						// and a height ratio of 1.0, so the scale is 0.5, the image is 250 high
						// and starts at y 125.
						float viewRatio = viewWidth / (bitmapWidth * 1f);
						matrix.postScale(viewRatio, viewRatio);
						float startY = (viewHeight - bitmapHeight * viewRatio) / 2f; // 垂直居中
						matrix.postTranslate(0, startY);
						offsetY = startY;
						minScale = viewRatio;
						scale = viewRatio;
					} else {
						float viewRatio = viewHeight / (bitmapHeight * 1f);
						matrix.postScale(viewRatio, viewRatio);
						float startX = (viewWidth - bitmapWidth * viewRatio) / 2f; // 水平居中
						matrix.postTranslate(startX, 0);
						offsetX = startX;
						minScale = viewRatio;
						scale = viewRatio;
					}
					// The displayed size is stored so later drag and zoom steps can clamp against
					// it.
					scaledWidth = bitmapWidth * minScale;
					scaledHeight = bitmapHeight * minScale;
				}
				canvas.drawBitmap(bitmap, matrix, null);
			}
			break;
		case 2:// 放大
		case 3:// 缩小
		{
			matrix.reset();
			
			matrix.postScale(scale, scale);

			float postScaledWidth = bitmap.getWidth() * scale;

			float postScaledHeight = bitmap.getHeight() * scale;

			// 以两指中点为中心缩放，并保证图片不离开View的边界
			float translateX;
			// The narrow check uses the size from before this step; an axis narrower than the view
			// is centered.
			if (scaledWidth < viewWidth) {
				translateX = (viewWidth - postScaledWidth) / 2;
			} else {
				// Keeps the point under the fingers fixed: offset * ratio + focus * (1 - ratio).
				// With offset -100, focus 200 and ratio 1.1 this gives -110 - 20 = -130.
				translateX = offsetX * scaleRatio + focusX * (1 - scaleRatio);

				// A positive translation would leave a gap on the left, so it is pinned to 0; a
				// gap on the right aligns the right edge with the view instead.
				if (translateX > 0) {
					translateX = 0;
				} else if ((viewWidth - translateX) > postScaledWidth) {
					translateX = viewWidth - postScaledWidth;
				}
			}

			float translateY;
			if (scaledHeight < viewHeight) {
				translateY = (viewHeight - postScaledHeight) / 2;
			} else {
				translateY = offsetY * scaleRatio + focusY * (1 - scaleRatio);

				if (translateY > 0) {
					translateY = 0;
				} else if ((viewHeight - translateY) > postScaledHeight) {
					translateY = viewHeight - postScaledHeight;
				}
			}

			matrix.postTranslate(translateX, translateY);
			// Saved so the next pinch step or drag starts from this placement.
			offsetX = translateX;
			offsetY = translateY;
			scaledWidth = postScaledWidth;
			scaledHeight = postScaledHeight;

			canvas.drawBitmap(bitmap, matrix, null);
			break;
		}
		case 4:// 移动
		{
			matrix.reset();
			// In this mode deltaX and deltaY are added to the offsets once, then cleared.
			float postDeltaX = deltaX + offsetX;
			float postDeltaY = deltaY + offsetY;
			
			// Scaling comes first, so the translation is in view pixels and matches the stored
			// offsets.
			matrix.postScale(scale, scale);
			matrix.postTranslate(postDeltaX, postDeltaY);

			offsetX = postDeltaX;
			offsetY = postDeltaY;
			deltaX = 0;
			deltaY = 0;

			canvas.drawBitmap(bitmap, matrix, null);
			break;
		}
		default:
			canvas.drawBitmap(bitmap, matrix, null);
			break;
		}
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// 获取View的尺寸
		if (changed) {
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed even without a bitmap, so no zoom or drag state is set up.
		if (bitmap == null) {
			return true;
		}
		switch (event.getActionMasked()) {

		case MotionEvent.ACTION_MOVE:
		{
			if (event.getPointerCount() == 1) {
				System.out.println("----------" + event.getX());
				float x = event.getX();
				float y = event.getY();
	
				// The first move after a finger lands has no earlier point, so its delta is 0 and
				// the image does not jump.
				if (lastX == -1 && lastY == -1) {
					lastX = x;
					lastY = y;
				}

				mode = 4;
				deltaX = x - lastX;
				deltaY = y - lastY;

				// A delta that would open a gap at either edge is dropped, not reduced. For
				// example, offset -20 with delta +30 gives 10 > 0, so nothing moves, and an axis
				// narrower than the view never moves.
				if ((offsetX + deltaX) > 0) {
					deltaX = 0;
				} else if ((viewWidth - (offsetX + deltaX)) > scaledWidth) {
					deltaX = 0;
				}

				if ((offsetY + deltaY) > 0) {
					deltaY = 0;
				} else if ((viewHeight - (offsetY + deltaY)) > scaledHeight) {
					deltaY = 0;
				}

				invalidate();

				lastX = x;
				lastY = y;
			}
			else if(event.getPointerCount() == 2){
				float x1 = event.getX(0);
				float y1 = event.getY(0);
				float x2 = event.getX(1);
				float y2 = event.getY(1);
				focusX = (x1+x2)/2;
				focusY = (y1+y2)/2;
				double distance = spacing(event);
				if (distance > lastSpacing) {
					mode = 2;
				}
				else{
					mode = 3;
				}
				
				// Example: lastSpacing 200 and distance 220 give ratio 1.1, so scale goes from 1.0
				// to 1.1 and is then held within minScale to minScale * 4.
				if(mode == 2 && scale < minScale*4){
					scaleRatio = (float) (distance / lastSpacing);
					scale = scale * scaleRatio;
					if(scale>minScale*4){
						scale = minScale*4;
					}
					else if(scale<minScale){
						scale = minScale;
					}
					invalidate();
					// lastSpacing only advances when a step is applied, so spreading the fingers
					// further while at the cap adds no zoom.
					lastSpacing = distance;
				}
				else if(mode == 3 && scale > minScale){
					scaleRatio = (float) (distance / lastSpacing);
					scale = scale * scaleRatio;
					if(scale>minScale*4){
						scale = minScale*4;
					}
					else if(scale<minScale){
						scale = minScale;
					}
					invalidate();
					lastSpacing = distance;
				}
			}
		
			break;
		}

		case MotionEvent.ACTION_UP:
		{
			lastX = -1;
			lastY = -1;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP:
		{
			// During this event the lifting finger is still counted, so 2 means one finger
			// remains; clearing the anchor keeps that finger's next move from jumping.
			if (event.getPointerCount() == 2) {
				lastX = -1;
				lastY = -1;
			}
			break;
		}
		
		case MotionEvent.ACTION_POINTER_DOWN:
		{
			if (event.getPointerCount() == 2) {
				// The pinch baseline is set when the second finger lands, before the first
				// two-finger move compares against it.
				lastSpacing = spacing(event);
			}
			break;
		}
		}
		// Every event is consumed, so this view keeps receiving the moves of the gesture.
		return true;

	}
}
