package com.brivolor.drmdlc.api.exceptions;

/**
 This exception is thrown by DX API when <b>DxWebServer</b> throws an exception. 
 */
public class DxWebServerException extends Exception{

	private String mMsg;

	/**
	 * Extends Exception directly and has no status code. A null message falls back to a fixed
	 * text.
	 */
	public DxWebServerException(String msg) {
		mMsg = msg;
	}
	
	@Override
	public String getMessage() {
		if (mMsg != null)
		{
			return mMsg;
		}
		
		return "DxWebServer exception happened - ";
	}
}
