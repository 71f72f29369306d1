package com.brivolor.drmdlc.api;

/**
 * DX_NUM_OF_SCHEMES counts the schemes and must stay last, after every real scheme.
 */
public enum EDxDrmScheme {
	DX_SCHEME_UNKNOWN ,
	DX_SCHEME_WMDRM,
	DX_SCHEME_PLAYREADY,
	DX_SCHEME_VODRM,
	DX_SCHEME_WIDEVINE, 
/**
 * The number of the DRM schemes
 */
	DX_NUM_OF_SCHEMES
}
