/*
 * Pair of a title and a URL, both set by the constructor.
 */
package com.zentaria.istudy.model;

public final class TitleUrlPair {
	String title;
	String url;

	public TitleUrlPair( String title, String url) 
	{ this.title = title; this.url = url; }

	public final String getTitle() 
	{ return title; }

	public final String getUrl() 
	{ return url; }

}
