/*
 * Holds three public lists, created by the instance initializer before the constructor body runs,
 * so none is null after construction.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

public final class ParsedListsHolder {

	public  ParsedListsHolder(String source){
		this.source = source;
	}
	
	public ArrayList primaryItems;
	public ArrayList secondaryItems;
	public ArrayList tertiaryItems;
	private String source ;
	
	{
		primaryItems = new ArrayList<>();
		secondaryItems = new ArrayList<>();
		tertiaryItems = new ArrayList<>();
	}
}
