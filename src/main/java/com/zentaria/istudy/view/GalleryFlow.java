/*
 * A Gallery with a cover-flow look: each child is turned about its vertical axis by an angle that
 * depends on how far its center is from the gallery's center, and it is moved along Z.
 * onSizeChanged stores the center X. The framework then asks getChildStaticTransformation for each
 * child, which computes the angle and hands it to transformChild to build the matrix from the one
 * shared Camera. getChildDrawingOrder draws the selected child last so it sits on top, and flings
 * are ignored.
 */
package com.zentaria.istudy.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class GalleryFlow extends Gallery {

	/**
	 * Static, so the count is shared by all instances; it is only used in the debug log.
	 */
	private static int frameCount;
	private static String TAG = "GalleryFlow";

	private Camera camera = new Camera(); // 创建camera对象
	/**
	 * 最大旋转角度
	 * */
	private int maxRotation = 60;

	/**
	 * Z轴深度
	 * */
	private int zDepth = -100;

	/**
	 * 中心X坐标
	 * */
	private int centerX = 0;

	/**
	 * Constructor
	 * 
	 * @param context
	 * */
	public GalleryFlow(Context context) {

		// 调用2参数
		this(context, null);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * */
	public GalleryFlow(Context context, AttributeSet attrs) {

		// 调用3参数
		this(context, attrs, 0);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 * */
	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {

		// Both flags set below are needed for the framework to call getChildStaticTransformation
		// and getChildDrawingOrder on this view at all.
		super(context, attrs, defStyle);

		// 设置支持静态变换
		setStaticTransformationsEnabled(true);

		// 设置子控件绘画顺序
		setChildrenDrawingOrderEnabled(true);
	}

	/**
	 * 变换子控件
	 * 
	 * @param view
	 * @param trans
	 * @param rotationAngle
	 * */
	private void transformChild(View view, Transformation trans, int rotationAngle) {

		frameCount++;
		Log.d(TAG, frameCount + " : " + rotationAngle);
		camera.save(); // 保存状态
		// Transformation具体包含一个Matrix对象和一个alpha属性，后者用来设置View的透明度。
		// 通过getMatrix方法获取Matrix对象，
		// Matrix可以对View进行平移变换、缩放变换、旋转变换和斜切变换。在对View进行Matrix变换是，这些变换不会改变View的真实坐标，
		// 即onLayout的时候肌肤所指定的layout点不会发生变化，Matrix变换的只是画面。
		Matrix matrix = trans.getMatrix();
		int imageHeight = view.getHeight();
		int imageWeight = view.getWidth();
		// 设置深度(为了取得较好的效果，图片不宜太大)
		float rotationDegree = (float) Math.abs(rotationAngle) * 2.0f;
		// 在Z轴上正移camera视角
		camera.translate(0.0f, 0.0f, zDepth + rotationDegree);
		camera.rotateY(rotationAngle);

		// The matrix is read before restore, which undoes the translate and rotate so the next
		// child starts from the saved Camera state.
		camera.getMatrix(matrix); // 获取matrix
		camera.restore(); // 恢复状态

		// 注意:上述方法调用顺序不能变,否者无效果
		matrix.preTranslate(-(imageWeight / 2), -(imageHeight / 2));
		matrix.postTranslate((imageWeight / 2), (imageHeight / 2));
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int index) {

		Log.d(TAG, "" + index);
		// Converts the adapter position of the selection into an index among the children
		// currently attached.
		int selectedIndex = getSelectedItemPosition() - getFirstVisiblePosition();
		if (index >= selectedIndex) {
			// With 5 children and selectedIndex 2, draw slots 0..4 map to children 0, 1, 4, 3, 2,
			// so the children right of the selection are drawn in reverse and the selected one is
			// drawn last.
			return childCount - 1 - index + selectedIndex;
		} else {
			return index;
		}
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation transformation) {

		super.getChildStaticTransformation(child, transformation);

		final int childCenter = child.getLeft() + child.getWidth() / 2;
		final int childWidth = child.getWidth();
		int rotationAngle = 0;
		// The transformation is cleared after the super call, so only the matrix built here is
		// used.
		transformation.clear();
		transformation.setTransformationType(Transformation.TYPE_MATRIX);
		if (childCenter == centerX) {
			// 不需要旋转
			transformChild(child, transformation, 0);

		} else {
			// 根据当前的child离中心的距离计算旋转的角度
			// 根据图片的位置，决定此图片是旋转多少角度
			// 此处旋转角度是根据图片的位置来决定的.所以图片只要一移动,不但位置变化,连图片的形态也需要变化.
			rotationAngle = (int) (((float) (centerX - childCenter) / childWidth) * maxRotation);

			if (Math.abs(rotationAngle) > maxRotation) {
				// A child more than one width from the center would go past the limit, for example
				// 300/150*60 = 120, so it is capped at ±60.
				rotationAngle = (rotationAngle < 0) ? -maxRotation : maxRotation;
			}

			transformChild(child, transformation, rotationAngle);
		}

		// Returning true tells the framework to apply this transformation to every child.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// 不处理快速滑动
		return false;
	}

	/** {@inheritDoc} */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// 计算中心X坐标
		this.centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
