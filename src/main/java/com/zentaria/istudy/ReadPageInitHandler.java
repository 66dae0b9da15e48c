/*
 * Builds the three pages the flipper shows around the reading position. It inflates three page
 * views, renders the current page, then moves the renderer forward for the next page and back for
 * the previous one, storing each page's offsets and first line on the reader. Finally it gives the
 * views to the flipper, closes the progress dialog and enables the seek bar on the first pass.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

/**
 * 阅读器-分页初始化处理器。<br>
 *
 */
final class ReadPageInitHandler extends Handler {
	
	/**
	 * 所属的文字阅读器对象实例。
	 */
	final EBookRead2 reader;

	/**
	 * 构造函数。
	 * @param reader
	 */
	ReadPageInitHandler(final EBookRead2 reader) {
		this.reader = reader;
	}

	@Override
	public final void handleMessage(final Message msg) {	
		//载入每页布局
		View prevView = LayoutInflater.from(reader).inflate(R.layout.ebook_readview, null);
		View currentView = LayoutInflater.from(reader).inflate(R.layout.ebook_readview, null);
		View nextView = LayoutInflater.from(reader).inflate(R.layout.ebook_readview, null);
		try {				
			//读取相邻页面
			ImageView imgContent;
			//渲染当前页
			imgContent = (ImageView) currentView.findViewById(R.id.imgContent);
			reader.renderer.renderInto(imgContent);
			// The current page's offsets are saved before paging because pageDown moves the
			// renderer, and the previous page must be computed from this page.
			reader.beginPos = reader.renderer.getStartOffset();
			reader.curPagePos = reader.renderer.getCurrentOffset();
			EBookRead2.curPageWord = reader.renderer.getFirstLine();
			reader.pageCount = reader.renderer.getFileLength();
			
			//渲染下一页
			reader.renderer.pageDown();
			// At the last page nextView stays blank and nextPagePos, nextNextPagePos and
			// nextPageWord keep their earlier values.
			if (!reader.renderer.isAtEnd()) {
				imgContent = (ImageView) nextView.findViewById(R.id.imgContent);
				reader.renderer.renderInto(imgContent);
				reader.nextPagePos = reader.renderer.getCurrentOffset();
				reader.nextNextPagePos = reader.renderer.getStartOffset();
				EBookRead2.nextPageWord = reader.renderer.getFirstLine();
			}
			//渲染上一页
			reader.renderer.setStartOffset(reader.beginPos);
			reader.renderer.setCurrentOffset(reader.curPagePos);
			reader.renderer.pageUp();
			// At the first page prevView stays blank and the previous-page fields keep their
			// earlier values.
			if (!reader.renderer.isAtStart()) {
				imgContent = (ImageView) prevView.findViewById(R.id.imgContent);
				reader.renderer.renderInto(imgContent);
				reader.prevPagePos = reader.renderer.getCurrentOffset();				
				reader.prevPrevPagePos= reader.renderer.getStartOffset();
				EBookRead2.prevPageWord = reader.renderer.getFirstLine();
			}
		} catch (IOException ex) {
			// An IOException stops rendering partway, but the flipper still receives all three
			// views below.
			ex.printStackTrace();
		}		
		//初始化相邻页面信息
		reader.flipper.initPages(reader,nextView,currentView,prevView);
		//关闭与加载阅读文件有关的所有等待对话框
		if (reader.progressDialog != null) {
			reader.progressDialog.dismiss();
		}
		// The seek bar is enabled and pageReady set again only while pageReady is false.
		if(!reader.pageReady){
			//激活进度条拖动监听器
			reader.skipSeekBar.setEnabled(true);
			reader.pageReady = true;
		}
	}
}
