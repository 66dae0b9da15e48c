/*
 * Pair of a name and a label, both private and set only by the constructor.
 */
package com.zentaria.istudy.model;

public final class LabelValue {
	private String name;
	private String label;

	public LabelValue( String name, String label) 
	{ this.name = name; this.label = label; }

	public final String getName() 
	{ return name; }

	public final String getLabel() 
	{ return label; }

}
