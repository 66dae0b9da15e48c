/*
 * Pair of a code and a display label, both private and fixed by the constructor, with no setters.
 */
package com.zentaria.istudy.model;

public final class CodeNamePair {
	private String code;
	private String label;

	public CodeNamePair( String code, String label)
	{ this.code = code; this.label = label; }

	public final String getCode() 
	{ return code; }

	public final String getLabel() 
	{ return label; }

}
