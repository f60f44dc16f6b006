package com.telmerio.models;

/**
 * One puzzle answer: the name of the pictured city.
 */
public class BrandModel {

	private String name;

	public BrandModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
