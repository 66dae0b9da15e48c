/*
 * Opens a tapped bookshelf entry, or asks the host to add books when the trailing extra cell is
 * tapped. The file extension picks the screen: ".txt" opens EBookRead2, ".pdf" opens
 * MuPDFActivity, and ".zip" is unpacked into a picture folder shown by EBookPicture. The adapter's
 * items must be File objects, and its context must implement RefreshCallback.
 */
package com.zentaria.istudy.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;
import com.zentaria.istudy.EBookPicture;
import com.zentaria.istudy.EBookRead2;
import com.zentaria.istudy.ebook.EbookUtils;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.io.File;

final class BookClickListener2 implements View.OnClickListener {

	private final int position;
	final BookshelfAdapter adapter;
	
	BookClickListener2(BookshelfAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// A position equal to the item count is the extra add cell that BookshelfAdapter appends
		// after the books.
		if (position == adapter.items.size()) {
			((RefreshCallback)adapter.context).refreshForResult("add", 5566);
		} else {
			String bookPath = ((File)adapter.items.get(position)).getAbsolutePath();
			String bookName = "";
			
			// The name runs from after the last "/" to the first "_", or to the first "." if there
			// is no "_"; e.g. "/sdcard/books/Math_12_30.zip" gives "Math".
			if (bookPath.indexOf("_") == -1) {
				bookName = bookPath.substring(bookPath.lastIndexOf("/")+1, bookPath.indexOf("."));
			} else {
				bookName = bookPath.substring(bookPath.lastIndexOf("/")+1, bookPath.indexOf("_"));
			}
			
			String fileExt = bookPath.substring(bookPath.lastIndexOf("."));
			Intent intent = null;
			if (fileExt.equals(".txt")) {  // 打开txt图书
				intent = new Intent(adapter.context, EBookRead2.class);
				intent.putExtra("bookName", bookName);
				intent.putExtra("bookId", "");
				intent.putExtra("bookPath", bookPath);
				intent.putExtra("fromWhere", "bookshelf");
			} else if (fileExt.equals(".pdf")) {  // 打开pdf图书
				intent = new Intent(adapter.context, MuPDFActivity.class);
				intent.putExtra("bookName", bookName);
				intent.putExtra("fromWhere", "local");
				intent.setData(Uri.parse(bookPath));
			} else if (fileExt.equals(".zip")) {  // 打开图片图书
				// 文件名格式: 解压目录_图书ID_图片数量.zip
				String[] parms = bookPath.replace(".zip", "").split("_");
				// E.g. "/sdcard/books/Math_12_30.zip" splits into "/sdcard/books/Math", "12" and
				// "30": folder, book ID and image count.
				if (parms.length < 3) {
					Toast.makeText(adapter.context, "程序异常，请与系统管理员联系", Toast.LENGTH_LONG).show();
					return;
				}
				String url = parms[0];
				String bookId = parms[1];
				String count = parms[2];
				
				File pic = new File(url);
				// Unpacks only when the folder is absent; an existing folder is reused as is.
				if (!pic.exists()) {
					EbookUtils.unzip(bookPath, url);
				}
				File[] files = new File(url).listFiles();
				// A missing or empty directory opens nothing. If its first listed entry is a
				// folder, that folder becomes the image root.
				if (files == null || files.length == 0) {
					Toast.makeText(adapter.context, "程序异常，请与系统管理员联系", Toast.LENGTH_LONG).show();
					return;
				}
				if (files[0].isDirectory()) {
					url = files[0].getAbsolutePath();
				}
				
				intent = new Intent(adapter.context, EBookPicture.class);
				intent.putExtra("bookName", bookName);
				intent.putExtra("bookId", bookId);
				intent.putExtra("url", url);
				// The count part must be integer text, or parseInt throws.
				intent.putExtra("count", Integer.parseInt(count));
				intent.putExtra("Tag", "local");
			}
			
			adapter.context.startActivity(intent);			
		}
	}
}
