/*
 * Shows a book's chapters in a full-width dialog. On a tap it saves the chosen index and tells the
 * reader where to go, in a way chosen by the source flag. The index is stored in the
 * "ebook_config" preferences under the book id plus "chepter", the same key ChapterAdapter reads
 * to highlight the current row. Bookshelf and local PDF sources send what 0 with a number in arg1,
 * online PDF sends what 1 with url and title in obj, and online books call back through the
 * context.
 */
package com.zentaria.istudy.ebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.BookPart;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;

public final class ChapterDialog extends Dialog implements
		AdapterView.OnItemClickListener {
	private static int selectedChapter;
	private Context context;
	private ArrayList chapters = null;
	private ListView listView;
	private Handler handler;
	private String source;
	private String bookName;
	private SharedPreferences prefs;
	private String bookKey;
	private SharedPreferences.Editor editor;

	public ChapterDialog(Context context, ArrayList chapters, String bookId,
			String bookName, int theme, final Handler handler, String flag) {
		super(context, theme);
		this.context = context;
		this.chapters = chapters;
		this.handler = handler;
		this.source = flag;
		this.bookKey = bookId;
		this.bookName = bookName;
		prefs = context.getSharedPreferences("ebook_config",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_chapter_dialog);
		listView = (ListView) findViewById(R.id.lvBookMark);
		Display dis = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int w = dis.getWidth();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(lp);
		listView.setAdapter(new ChapterAdapter(context, chapters, source,
				bookKey, prefs));
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
		BookPart chapter = (BookPart) chapters.get(position);
		int selectedChapter = prefs
				.getInt(bookKey + "chepter", 0);
		// Tapping the chapter that is already saved only shows a toast, and no navigation or
		// message follows.
		if (selectedChapter == position) {
			Toast.makeText(context, "正在读取本章节内容", Toast.LENGTH_SHORT).show();
		} else {
			// The index is committed before dispatch, so it stays saved even when the source
			// matches none of the branches below and nothing is sent.
			editor.putInt(bookKey + "chepter", position).commit();
			String cat = chapter.getUrl() + "&" + chapter.getTitle();
			String startAt = chapter.getStartAt();
			if (source.equals("bookshelf")) {
				// For bookshelf text, startAt is the byte offset recorded by ChapterScanThread, so
				// "2048" becomes arg1 2048. A non-numeric value throws NumberFormatException.
				ChapterDialog.selectedChapter = Integer.parseInt(startAt);

				Message message = new Message();
				message.what = 0;
				message.arg1 = ChapterDialog.selectedChapter;
				handler.sendMessage(message);
			} else if (source.equals("online")) {
				// The context must implement RefreshCallback. cat is url + "&" + title, sent with
				// request code 111.
				RefreshCallback call = (RefreshCallback) context;
				call.refreshForResult(cat, 111);
			} else if (source.equals("pdfOnline")) {
				Message message = new Message();
				message.what = 1;
				message.obj = cat;
				handler.sendMessage(message);
			} else if (source.equals("pdfLocal")) {
				// startAt is parsed as an int page number into arg1, with the same what 0 as the
				// bookshelf branch.
				int selectedPage = Integer.parseInt(startAt);
				Message message = new Message();
				message.what = 0;
				message.arg1 = selectedPage;
				handler.sendMessage(message);
			}
		}

	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return super.onKeyUp(keyCode, event);
	}

}
