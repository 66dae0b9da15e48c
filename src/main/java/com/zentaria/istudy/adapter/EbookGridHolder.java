/*
 * Holds the grid widget of one EbookGridAdapter row and is stored as that row's view tag.
 */
package com.zentaria.istudy.adapter;

import com.zentaria.istudy.view.MyGridView;

final class EbookGridHolder {
	final EbookGridAdapter adapter;

	EbookGridHolder(EbookGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	MyGridView gridView;

}
