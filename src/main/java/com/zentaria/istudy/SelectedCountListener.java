/*
 * Keeps the done button's label in step with each count it receives; a count of 2, for example,
 * shows 已选中(2).
 */
package com.zentaria.istudy;

import com.zentaria.istudy.adapter.OnSelectionCountListener;

final class SelectedCountListener implements OnSelectionCountListener {

	final ImageGridActivity imageGridActivity;

	SelectedCountListener(ImageGridActivity imageGridActivity) {
		this.imageGridActivity = imageGridActivity;
	}

	@Override
	public void onSelectionCountChanged(int count) {
		imageGridActivity.doneButton.setText("已选中(" + count + ")");
	}

}
