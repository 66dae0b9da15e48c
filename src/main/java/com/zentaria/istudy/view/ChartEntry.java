/*
 * Holds a text label and a float value, readable through getters.
 */
package com.zentaria.istudy.view;

public final class ChartEntry {
	private String label;
	private float value;

	public final String getLabel() {
		return label;
	}

	public final float getValue() {
		return value;
	}
	
}
