/*
 * Holds a list entry's id, title, author, date, summary and cover. Only summary and cover have
 * getters; the other fields are reachable only from the model package.
 */
package com.zentaria.istudy.model;

public final class ListItemInfo {
	
	String id;
	String title;
	String author;
	String date;
	String summary;
	String cover;
	
	public ListItemInfo(String id, String title, String author, String date, String summary, String cover) {
		this.id = id;
		this.title = title;
		this.author = author;
		this.date = date;
		this.summary = summary;	
		this.cover = cover;
	}
	
	public final String getSummary()
	{
		return summary;
	}
	
	public final String getCover()
	{
		return cover;
	}
}
