/*
 * Pair of an id and a name, set in the constructor and read through getters.
 */
package com.zentaria.istudy.model;

public final class IdNamePair {
	String id;
	String name;

	public IdNamePair(String id, String name)
	{ this.id = id; this.name = name; }

	public final String getId() 
	{ return id; }

	public final String getName() 
	{ return name; }

}
