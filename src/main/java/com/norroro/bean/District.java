/*
 * Pairs a district's id and name, both fixed by the constructor, since the class has no setters or
 * getters.
 */
package com.norroro.bean;

public class District {

	private int id;
	private String name;

	public District(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
