package com.zentaria.istudy.model;

/**
 * A lecturer blog entry (LecturerBlog, 13 values) or a comment row (photo, creator, content,
 * date, comment count, code; 6 values). Each constructor fills only its own fields.
 */
public final class AnswerItem {
	private String photo;
	private String lecturerId;
	private String lecturerName;
	private String createDate;
	private String blogId;
	private String content;
	private String blogType;
	private String blogNum;
	private String pingNum;
	private String creator;
	private String commentCount;
	private String type;

	public AnswerItem(String photo, String lecturerId, String lecturerName, String title,
			String createDate, String blogId, String filePicture, String filePath, String fileTime,
			String content, String blogType, String blogNum, String pingNum) {
		this.photo = photo;
		this.lecturerId = lecturerId;
		this.lecturerName = lecturerName;
		this.createDate = createDate;
		this.blogId = blogId;
		this.content = content;
		this.blogType = blogType;
		this.blogNum = blogNum;
		this.pingNum = pingNum;
	}

	public AnswerItem(String photo, String creator, String content, String createDate,
			String commentCount, String type) {
		this.photo = photo;
		this.creator = creator;
		this.content = content;
		this.createDate = createDate;
		this.commentCount = commentCount;
		this.type = type;
	}

	public final String getUserImage() {
		return photo;
	}

	public final String getLecturerId() {
		return lecturerId;
	}

	public final String getName() {
		return lecturerName;
	}

	public final String getCreateDate() {
		return createDate;
	}

	public final String getBlogId() {
		return blogId;
	}

	public final String getContent() {
		return content;
	}

	public final String getBlogType() {
		return blogType;
	}

	public final String getNewFlag() {
		return blogNum;
	}

	public final String getLikeCount() {
		return pingNum;
	}

	public final String getCreator() {
		return creator;
	}

	public final String getCommentCount() {
		return commentCount;
	}

	public final String getType() {
		return type;
	}
}
