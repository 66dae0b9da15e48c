/*
 * Shows the bookmark list in a full-width dialog and reports a tapped bookmark to the caller's
 * Handler. The message has what 0 and carries the bookmark's stored position in arg1. The
 * constructor records the dialog in a static field, so the static updateList can refresh its list
 * or close it. This ties both methods to the most recently constructed dialog.
 */
package com.zentaria.istudy.ebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zentaria.istudy.R;

import java.util.ArrayList;

public final class BookmarkDialog extends Dialog implements
		android.widget.AdapterView.OnItemClickListener {

	private static int selectedPosition;
	private Context context;
	private ArrayList bookmarks = null;
	private ListView listView;
	private static Dialog instance;
	private Handler handler;

	public BookmarkDialog(Context context, ArrayList bookmarks,
			final Handler handler) {
		super(context, R.style.NormalDialog);
		this.context = context;
		this.bookmarks = bookmarks;
		this.handler = handler;
		instance = this;
	}

	/**
	 * An empty list dismisses the dialog instead of showing an empty list. A dialog must have been
	 * constructed first, because instance starts out null.
	 */
	public static void updateList(ListView listView, Context context,
			ArrayList bookmarks) {
		if (bookmarks.size() == 0) {
			instance.dismiss();
		} else {
			listView.setAdapter(new BookmarkAdapter(context, bookmarks,
					listView));
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView is called through the static instance, which is this dialog only while no
		// newer BookmarkDialog has been constructed.
		instance.setContentView(R.layout.ebook_mark_dialog);

		listView = (ListView) findViewById(R.id.lvBookMark);
		// The context is cast to Activity to read the screen width, so this dialog can only be
		// built from an Activity.
		Display dis = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int w = dis.getWidth();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(lp);
		listView.setAdapter(new BookmarkAdapter(context, bookmarks, listView));
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
		Bookmark temp = (Bookmark) bookmarks.get(position);
		BookmarkDialog.selectedPosition = temp.getPosition();
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = BookmarkDialog.selectedPosition;
		handler.sendMessage(msg);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return super.onKeyUp(keyCode, event);
	}

}
