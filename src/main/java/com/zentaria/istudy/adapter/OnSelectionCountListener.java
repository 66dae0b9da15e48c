/*
 * Receives the grid's picked count after each pick or unpick in SelectClickListener.
 */
package com.zentaria.istudy.adapter;

public abstract interface OnSelectionCountListener {
	public abstract void onSelectionCountChanged(int count);
}
