/*
 * Main-thread dispatcher for reader messages keyed by what. 0 moves to the offset in arg1 and
 * redraws, 1 redraws at the stored offset, 2 closes the loading dialog and may store a chapter
 * list, and 3 zeroes the saved start and launches EBookRead for online reading; any other value is
 * ignored.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 阅读器-消息处理器。<br>
 * 根据不同消息类型进行处理。<br>
 * 
 */
final class ReadMessageHandler extends Handler {

	/**
	 * 所属的文字阅读器对象实例。
	 */
	final EBookRead reader;

	/**
	 * 构造函数
	 * @param reader
	 */
	ReadMessageHandler(final EBookRead reader) {
		this.reader = reader;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			// readPosition is static, so the new offset is shared by every EBookRead instance.
			EBookRead.readPosition = msg.arg1;
			reader.pageRenderer.setStartOffset(EBookRead.readPosition);
			reader.pageRenderer.setCurrentOffset(EBookRead.readPosition);
			reader.refreshPage();
			break;
		case 1:
			reader.pageRenderer.setStartOffset(EBookRead.readPosition);
			reader.pageRenderer.setCurrentOffset(EBookRead.readPosition);
			reader.refreshPage();
			break;
		case 2:
			if (reader.loadingDialog != null) {
				reader.loadingDialog.dismiss();
			}
			// The chapter list in msg.obj is kept only when the book came from the bookshelf;
			// otherwise it is dropped.
			if (reader.fromWhere.equals("bookshelf")) {
				reader.chapters = (ArrayList) msg.obj;
			}
			break;
		case 3:
			if (reader.loadingDialog != null) {
				reader.loadingDialog.dismiss();
			}
			// Commits 0 under bookPath + "begin" before launching, so the stored position for this
			// book is 0 when the new activity starts.
			reader.prefsEditor.putInt(reader.bookPath + "begin", 0).commit();
			Intent intent = new Intent(reader.context, EBookRead.class);
			// With SINGLE_TOP, an EBookRead already at the top of the task gets this intent in
			// onNewIntent instead of a new instance being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("bookId", reader.bookId);
			intent.putExtra("bookName", reader.bookName);
			intent.putExtra("bookPath", reader.bookPath);
			intent.putExtra("fromWhere", "online");
			reader.startActivity(intent);
			break;
		}
	}

}
