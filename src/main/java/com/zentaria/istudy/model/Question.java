/*
 * Describes one questionnaire question: its position, id, text, type, optional max and min bounds,
 * and a raw list of option maps. The object holds the list it was given rather than a copy. A
 * change made to that list by its creator is therefore seen through getOptions.
 */
package com.zentaria.istudy.model;

import java.util.ArrayList;

/**
 * A questionnaire question. Options are HashMaps (opId, opName, opType, charNum).
 */
public final class Question {
	private int index;
	private String id;
	private String name;
	private String type;
	private String max;
	private String min;
	/**
	 * A raw ArrayList, so each element must be cast to a map by the reader.
	 */
	private ArrayList options;

	public Question(int index, String id, String name, String type, String request, String max,
			String min, ArrayList options) {
		this.index = index;
		this.id = id;
		this.name = name;
		this.type = type;
		this.max = max;
		this.min = min;
		this.options = options;
	}

	/**
	 * This constructor leaves max and min null, so a reader of getMax or getMin must allow for
	 * null on questions built this way.
	 */
	public Question(int index, String id, String name, String type, String request,
			ArrayList options) {
		this.index = index;
		this.id = id;
		this.name = name;
		this.type = type;
		this.options = options;
	}

	public final int getIndex() {
		return index;
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getType() {
		return type;
	}

	public final String getMax() {
		return max;
	}

	public final String getMin() {
		return min;
	}

	public final ArrayList getOptions() {
		return options;
	}
}
