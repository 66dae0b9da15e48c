/*
 * TextView whose measured height is replaced by an estimate. After the normal measure, the full
 * width of the text on one line is divided by an assumed content width: screen width minus 94dp
 * minus the parent's left and right padding. That ratio is rounded up to a line count and
 * multiplied by one font line height, then compound padding is added.
 */
package com.zentaria.istudy.view;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.ebook.EbookUtils;

public class TextViewPlus extends TextView {
	Context context;
	private int extraHeight = 0;

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Layout mLayout = getLayout();
		// The layout is null before the text has been laid out, and then the height from
		// super.onMeasure stands.
		if (mLayout != null) {
			int h = 0;
			String text = getText().toString();
			// The code needs an Activity context and a LinearLayout parent, because both are cast.
			float screenWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth()
					- EbookUtils.dpToPx(context, 94.0F);
			float pLength1 = ((LinearLayout) getParent()).getPaddingLeft();
			float pLength2 = ((LinearLayout) getParent()).getPaddingRight();
			float contentLength = screenWidth - pLength1 - pLength2;
			float length = getPaint().measureText(text);
			// 按可用宽度估算行数，再乘以单行高度
			int deviceNum = (int) Math.ceil(length / contentLength);
			float textHeight = getPaint().getFontMetrics().descent - getPaint()
					.getFontMetrics().ascent;
			h = (int) FloatMath.ceil(deviceNum * textHeight);
			h = h + getCompoundPaddingTop() + getCompoundPaddingBottom();
			// The width comes from super.onMeasure; only the height is replaced.
			setMeasuredDimension(getMeasuredWidth(), h);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		extraHeight = 0;
		extraHeight = (int) ((getLineCount() - 1) * getTextSize());
	}
}
