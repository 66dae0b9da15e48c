/*
 * Handles EBookRead2 messages keyed by what. 0 saves the offset from arg1 and reloads the page, 2
 * closes the progress dialog and may record chapters, and 3 reopens the book at offset 0 for a
 * chapter switch; what 1 has no case here, unlike ReadMessageHandler.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 阅读器-消息处理器。<br>
 * 根据不同消息类型进行处理。<br>
 * 
 */
final class ReadMessageHandler2 extends Handler {

	/**
	 * 所属的文字阅读器对象实例。
	 */
	final EBookRead2 reader;

	/**
	 * 构造函数
	 * @param reader
	 */
	ReadMessageHandler2(final EBookRead2 reader) {
		this.reader = reader;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			//即阅读进度发生变化，此时要保存的是当前阅读位置
			final int position = msg.arg1;
			//保存最新的阅读位置
			reader.prefsEditor.putInt(reader.bookPath + "begin", position)
					.commit();
			//重新渲染当前页
			reader.reloadPage();
			break;
		case 2:
			//关闭等待对话框
			if (reader.progressDialog != null) {
				reader.progressDialog.dismiss();
			}
			if (reader.fromWhere.equals("bookshelf")) {
				// chaptersLoaded is set together with chapters, and only for bookshelf books.
				reader.chaptersLoaded = true;
				reader.chapters = (ArrayList) msg.obj;
			}
			break;
		//即切换章节
		case 3:
			if (reader.progressDialog != null) {
				reader.progressDialog.dismiss();
			}
			//切换到某个章节时，阅读起点从0开始。
			reader.prefsEditor.putInt(reader.bookPath + "begin", 0).commit();
			if (reader.fromWhere.equals("onlineChapter")) {
				// For onlineChapter books the flipper's views are removed before the book is
				// reopened.
				reader.flipper.removeAllViews();
			}
			// Reads back the 0 just committed, so in this case openBook starts at offset 0.
			reader.openBook(
					reader.prefs.getInt(reader.bookPath + "begin", 0),
					reader.bookPath);
			reader.renderer.release();
			break;
		}
	}

}
