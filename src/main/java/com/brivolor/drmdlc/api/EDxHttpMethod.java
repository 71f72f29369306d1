package com.brivolor.drmdlc.api;

/**
 * Selects GET or POST for HTTP requests.
 */
public enum EDxHttpMethod {
	/**
	 * indicates GET HTTP request
	 */
	
	DX_HTTP_METHOD_GET,
	/**
	 * indicates POST HTTP request
	 */
	DX_HTTP_METHOD_POST,

}
