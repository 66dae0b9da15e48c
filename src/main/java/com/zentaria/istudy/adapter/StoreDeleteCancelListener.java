/*
 * Handles the delete dialog's cancel button by doing nothing, so no item is deleted.
 */
package com.zentaria.istudy.adapter;

import android.content.DialogInterface;

final class StoreDeleteCancelListener implements DialogInterface.OnClickListener {
	final StoreDeleteListener parent;
	StoreDeleteCancelListener(StoreDeleteListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) { }
}
