/*
 * Immutable name and value pair of strings, both set once in the constructor.
 */
package com.brivolor.drmdlc.api;

final class DxTextAttribute {

	private String mName;
	private String mValue;


	public DxTextAttribute(String name, String value) {
		mName = name;
		mValue = value;

	}
	
	public final String getValue() {
		return mValue;
	 }
	public final String getName() {
		return mName;
	 }
	
}
