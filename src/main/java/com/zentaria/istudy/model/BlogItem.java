/*
 * Record of one blog entry, filled entirely by its constructor and never changed afterwards.
 * BlogAdapter reads its fields as follows: an empty cover URL hides the row footer, the title acts
 * as a one-letter layout code, and the date is read by fixed character offsets. Thumbnail,
 * content, duration, play count and voice text fill the widgets. Several stored fields have no
 * getter.
 */
package com.zentaria.istudy.model;

public final class BlogItem {
	private String id;
	private String author;
	private String mediaUrl;
	private String coverUrl;
	private String content;
	private String title;
	private String thumbnail;
	private String duration;
	private String playCount;
	private String voiceText;
	private String date;
	private String audioUrl;
	private String photoUrl;
	private String videoUrl;
	private String contentUrl;
	String type;
	String link;

	/**
	 * Argument order differs from field order: title, date and videoUrl come after photoUrl, so
	 * callers must pass values by this exact position.
	 */
	public BlogItem(String id, String author, String mediaUrl,
			String coverUrl, String content, String thumbnail, final String duration,
			final String playCount, final String voiceText, final String audioUrl,
			final String photoUrl, String title, String date, String videoUrl, final String contentUrl,
			String type, String link) {
		this.id = id;
		this.author = author;
		this.mediaUrl = mediaUrl;
		this.coverUrl = coverUrl;
		this.content = content;
		this.title = title;
		this.thumbnail = thumbnail;
		this.duration = duration;
		this.playCount = playCount;
		this.voiceText = voiceText;
		this.date = date;
		this.audioUrl = audioUrl;
		this.videoUrl = videoUrl;
		this.contentUrl = contentUrl;
		this.photoUrl = photoUrl;
		this.type = type ;
		this.link = link;
		
	}

	public final String getMediaUrl() {
		return mediaUrl;
	}

	public final String getCoverUrl() {
		return coverUrl;
	}

	public final String getContent() {
		return content;
	}

	public final String getTitle() {
		return title;
	}

	public final String getThumbnail() {
		return thumbnail;
	}


	public final String getDuration() {
		return duration;
	}

	public final String getDate() {
		return date;
	}

	public final String getId() {
		return id;
	}

	public final String getPlayCount() {
		return playCount;
	}

	public final String getVoiceText() {
		return voiceText;
	}

	public final String getContentUrl() {
		return contentUrl;
	}
}
