/*
 * Stand-in for the player SDK's init parameters: the library path.
 */
package com.telvinex.OSMPPlayer;

public class VOOSMPInitParam {

	private String mLibraryPath;

	public void setLibraryPath(String libraryPath) {
		mLibraryPath = libraryPath;
	}

	public String getLibraryPath() {
		return mLibraryPath;
	}
}
