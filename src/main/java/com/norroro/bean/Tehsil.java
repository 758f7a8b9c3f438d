/*
 * Pairs a tehsil's id and name, both fixed by the constructor, since the class has no setters or
 * getters.
 */
package com.norroro.bean;

public class Tehsil {

	private int id;
	private String name;

	public Tehsil(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
