/*
 * Empties the search activity's edit field on click and leaves all other search state as it is.
 */
package com.zentaria.istudy;

import android.view.View;

final class ClearSearchTextListener implements View.OnClickListener {

	final HomeStudySearchTwoActivity searchTwoActivity;

	ClearSearchTextListener(
			HomeStudySearchTwoActivity homeStudySearchTwoActivity) {
		this.searchTwoActivity = homeStudySearchTwoActivity;
	}

	@Override
	public void onClick(View v) {
		searchTwoActivity.searchEdit.setText("");
	}

}
