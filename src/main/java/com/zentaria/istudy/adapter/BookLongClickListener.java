/*
 * Offers to delete a book on long press. The size check skips the add cell. The pressed position
 * is recorded in the adapter's selectedIndex, so DeleteBookConfirmListener removes the right entry
 * if the user confirms.
 */
package com.zentaria.istudy.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.zentaria.istudy.R;

import java.io.File;

final class BookLongClickListener implements View.OnLongClickListener {

	private final int position;
	final BookshelfAdapter adapter;
	
	BookLongClickListener(BookshelfAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public boolean onLongClick(View arg0) {
		if (position < adapter.items.size()) {
			String bookPath = ((File)adapter.items.get(position)).getAbsolutePath();
			adapter.selectedIndex = position;
			if (!bookPath.equals("add")) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
				dialog.setMessage(adapter.context.getString(R.string.bookDel));
				dialog.setPositiveButton(adapter.context.getString(R.string.ok), new DeleteBookConfirmListener(adapter, bookPath));
				dialog.setNegativeButton(adapter.context.getString(R.string.cancle), new CancelDialogListener2(adapter));
				dialog.create().show();
			}
		}
		// Returning true consumes the long press, so the cell's click listener does not also fire.
		return true;
	}

}
