package com.brivolor.drmdlc.api;

/**
 * Name and value pair, assigned only in the constructor and never changed after that.
 */
final class DxTextAttribute {

	private String mName;
	private String mValue;


	public DxTextAttribute(String Name, String Value) {
		mName = Name;
		mValue = Value;

	}
	
	public final String getValue() {
		return mValue;
	 }
	public final String getName() {
		return mName;
	 }
	
}
