/*
 * Holds one question for the question list: its id, text, creation date, the User who asked it and
 * the list of Answer objects shown beneath it.
 */
package com.norroro.bean;

import java.util.List;

public class Question {

	private int id;
	private String name;
	private String createdDate;
	private User user;
	private List<Answer> answerList;

	public int getId() {
		return id;
	}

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

	public List<Answer> getAnswerList() {
		return answerList;
	}

	/**
	 * The given list is stored as is, with no copy, so later changes to the caller's list show
	 * here; the field stays null until this is called.
	 */
	public void setAnswerList(List<Answer> answerList) {
		this.answerList = answerList;
	}
}
