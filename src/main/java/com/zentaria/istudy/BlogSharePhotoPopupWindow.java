/*
 * Builds a popup from item_popupwindows that fills its parent, and shows it at the bottom from
 * inside the constructor, so creating one is enough to display it. The camera and album buttons
 * call back into the stored BlogSharePhoto and then dismiss. The cancel button uses
 * DismissClickListener, and a tap on the layout's own background dismisses through
 * PopupWindowDismissListener.
 */
package com.zentaria.istudy;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

// popup offering camera, album and cancel choices
public final class BlogSharePhotoPopupWindow extends PopupWindow {
	/**
	 * Target of the camera and album actions, which the button listeners read through this field.
	 */
	final BlogSharePhoto photo;

	public BlogSharePhotoPopupWindow(BlogSharePhoto photo,
			Context context, View parent) {
		super(context);

		this.photo = photo;

		View layout = View.inflate(context,
				R.layout.item_popupwindows, null);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);

		// Semi-transparent black backdrop, seen across the whole screen because width and height
		// match the parent.
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		// popup window set focus
		setFocusable(true);
		// outside click dismiss popup window
		setOutsideTouchable(true);
		// view of popup window
		setContentView(layout);
		// show at bottom
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);

		update();

		layout.setOnClickListener(new PopupWindowDismissListener(this));

		Button bt1 = (Button) layout
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) layout
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) layout
				.findViewById(R.id.item_popupwindows_cancel);

		bt1.setOnClickListener(new BlogSharePhotoCameraListener(this));
		bt2.setOnClickListener(new BlogSharePhotoAlbumListener(this));
		bt3.setOnClickListener(new DismissClickListener(this));
	}
}
