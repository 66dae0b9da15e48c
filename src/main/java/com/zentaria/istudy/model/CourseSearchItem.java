/*
 * Holds one grid cell's id, name and flag as strings fixed at construction and read back through
 * getters only; a padding item is an ordinary instance built the same way.
 */
package com.zentaria.istudy.model;

/**
 * A course or exam type of a search grid: id, name and flag ("Y"). Blank items pad a grid row.
 */
public final class CourseSearchItem {
	private String typeId;
	private String title;
	private String ifHave;

	public CourseSearchItem(String typeId, String title, String ifHave) {
		this.typeId = typeId;
		this.title = title;
		this.ifHave = ifHave;
	}

	public final String getTypeId() {
		return typeId;
	}

	public final String getTitle() {
		return title;
	}

	public final String getIfHave() {
		return ifHave;
	}
}
