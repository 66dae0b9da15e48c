/*
 * Records which background image the user tapped in the center album list and redraws the list so
 * the adapter can mark the new selection.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.TagPair;

/**
 * 中心背景图列表项点击监听器，记录选中项并刷新列表。<br>
 *
 */
final class HomeCenterItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * 所属的中心相册背景图对象实例。
	 */
	final HomeCenterBackground background;
	
	/**
	 * 构造函数。
	 * @param background
	 */
	HomeCenterItemClickListener(final HomeCenterBackground background) {
		this.background=background;
	}
		
	@Override
	public final void onItemClick(AdapterView<?> adapter, View v, int index,long id) {		
		// Each photos entry is cast to TagPair; its value becomes selectedImage and its key
		// becomes userImage.
		TagPair pair = (TagPair) background.photos.get(index);
		background.selectedImage = pair.getValue();
		background.userImage = pair.getKey();
		
		// The position is set before invalidating so that each rebound item sees the new
		// selection.
		background.adapter.setSelectedPosition(index);
		//通知Adapter更新绑定到的每一个Item
		background.adapter.notifyDataSetInvalidated();
		
	}
	
}
