/*
 * Holds a type row's name and code views; TypeAdapter keeps it as the row tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.TextView;

public final class TypeViewHolder {
	
	TextView typeName;
	TextView typeCode;
	
	public TypeViewHolder(TypeAdapter owner){
		this.owner = owner;
	}
	
	final TypeAdapter owner;

}
