/*
 * Keeps one contact entry's name, person, phone and mail as strings set once by the constructor;
 * there are no setters, so an instance never changes after it is created.
 */
package com.zentaria.istudy.model;

/**
 * A contact window (CommunicationInfo): name, contact person, phone and mail.
 */
public final class CommunicationInfo {
	private String title;
	private String person;
	private String phone;
	private String mail;

	public CommunicationInfo(String title, String person, String phone, String mail) {
		this.title = title;
		this.person = person;
		this.phone = phone;
		this.mail = mail;
	}

	public final String getTitle() {
		return title;
	}

	public final String getPerson() {
		return person;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getMail() {
		return mail;
	}
}
