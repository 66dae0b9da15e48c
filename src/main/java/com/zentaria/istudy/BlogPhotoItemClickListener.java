/*
 * Opens PhotoActivity from the blog photo detail screen when a list item is tapped, passing the
 * tapped position so the photo pager can start on that photo.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 生活博客图片内容中照片列表点击监听器，<br>
 * 支持通过图片分页机制浏览照片列表中的某一张照片。<br>
 * 
 */
final class BlogPhotoItemClickListener implements AdapterView.OnItemClickListener{
	
	/**
	 * 所属的生活博客图片内容对象实例。
	 */
	final BlogPhotoDetial detail;
	
	/**
	 * 构造函数。
	 * @param detail
	 */
	BlogPhotoItemClickListener(final BlogPhotoDetial detail) {
		this.detail=detail;
	}
		
	@Override
	public final void onItemClick(AdapterView<?> parentView, View clickedView, int position, long id) {
		Intent intent=new Intent(detail,PhotoActivity.class);
		// The adapter position becomes the "ID" extra, and "GONE" is set to true on every tap.
		intent.putExtra("ID",position);
		intent.putExtra("GONE", true);
		detail.startActivity(intent);		
	}
}
