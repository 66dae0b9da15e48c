/*
 * Dialog button listener whose onClick does nothing; it holds its DiaryDeleteClickListener owner
 * but never reads it.
 */
package com.zentaria.istudy.adapter;

import android.content.DialogInterface;

final class OnClickNoOpListener implements
		android.content.DialogInterface.OnClickListener {
	final  DiaryDeleteClickListener owner;

	OnClickNoOpListener( DiaryDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
