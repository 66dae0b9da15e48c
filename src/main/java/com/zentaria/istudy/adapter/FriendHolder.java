/*
 * Holds the name, action text and icon views of one friend row.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendHolder {
	TextView name, action;
	ImageView icon;
	final FriendAdapter adapter;
	FriendHolder(FriendAdapter adapter) {
		this.adapter = adapter;
	}
}
