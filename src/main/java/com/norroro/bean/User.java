/*
 * Holds a user's id and first name; only the first name can be read back.
 */
package com.norroro.bean;

public class User {

	private int id;
	private String firstName;

	public void setId(int id) {
		this.id = id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
}
