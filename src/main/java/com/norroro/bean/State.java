/*
 * Pairs a state's id and name, both fixed by the constructor, since the class has no setters or
 * getters.
 */
package com.norroro.bean;

public class State {

	private int id;
	private String name;

	public State(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
