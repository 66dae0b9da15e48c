/*
 * Wraps one private string set at construction.
 */
package com.zentaria.istudy.model;

public final class TextHolder {
	private String text;

	public TextHolder( String text)
	{ this.text = text; }

	public final String getText() 
	{ return text; }

}
