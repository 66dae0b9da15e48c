/*
 * A code and display-name pair shown by TypeAdapter, which reads both fields directly; owner links
 * it to an adapter.
 */
package com.zentaria.istudy.adapter;

public final class TypeItem {
	
	String code;
	String name;
	
	public TypeItem(TypeAdapter owner, String code, String name){
		this.owner = owner;
		this.code = code;
		this.name = name;
	}
	
	public String getCode() {
		return this.code;
	}

	public String getName() {
		return this.name;
	}
	
	final TypeAdapter owner;

}
