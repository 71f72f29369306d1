package com.brivolor.drmdlc.api.exceptions;

/**
 This exception is thrown by DX API when authentication required on server response. 
 */
public class DrmHttpAuthenticationRequired extends Exception{

	private String mHost;
	private String mRealm;

	/**
	 * Not a DrmException, so it has no status code, only host and realm. getMessage returns null.
	 */
	public DrmHttpAuthenticationRequired(String host, String realm) {
		mHost = host;
		mRealm = realm;
	}
	
	public String getHost() {
		return mHost;
	}
	
	public String getRealm() {
		return mRealm;
	}
	
}
