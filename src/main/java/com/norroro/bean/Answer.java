/*
 * Holds one answer for the question list: its text in name, its creation date and the User who
 * wrote it; the id can be set but not read back.
 */
package com.norroro.bean;

public class Answer {

	private int id;
	private String name;
	private String createdDate;
	private User user;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
