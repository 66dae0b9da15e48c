/*
 * Holds a key and a value, both fixed at construction.
 */
package com.zentaria.istudy.model;

public final class SimplePair {
	String key;
	String value;

	public SimplePair(String key, String value) 
	{ this.key = key; this.value = value; }

	public final String getKey() 
	{ return key; }

	public final String getValue() 
	{ return value; }

}
