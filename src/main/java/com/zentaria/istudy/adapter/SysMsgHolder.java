/*
 * Keeps the icon, unread dot, title, content, time and id views of one message row.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SysMsgHolder {

	final SysMsgAdapter adapter;

	ImageView typeImage;
	ImageView pointImage;
	TextView title;
	TextView content;
	TextView time;
	TextView msgId;

	SysMsgHolder(SysMsgAdapter adapter) {
		this.adapter = adapter;
	}
}
