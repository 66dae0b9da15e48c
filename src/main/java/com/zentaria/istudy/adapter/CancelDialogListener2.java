/*
 * Closes the delete confirmation without changes; the adapter's selectedIndex keeps the value set
 * by the long press.
 */
package com.zentaria.istudy.adapter;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {
	
	final BookshelfAdapter adapter;
	
	CancelDialogListener2(BookshelfAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
