package com.brivolor.drmdlc.api;

/**
 * Keys for DRM configuration settings. The network timeout is given in milliseconds.
 */
public enum EDxConfigurationParams {
	/**
	 * Time out for different network operations in DRM like Join Domain etc...
	 * in milliseconds
	 */
	DX_DRM_OPERATION_NETWORK_TIMEOUT,
	/**
	 *  Sets the headend URL to be used for VoDRM operations
	 */
	CSP_VODRM_HEAD_END_URL
}
