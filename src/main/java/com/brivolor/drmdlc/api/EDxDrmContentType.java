package com.brivolor.drmdlc.api;

/**
 * FILE_AND_STREAM covers content that is both file-based and stream-based, separate from the
 * single-form values.
 */
public enum EDxDrmContentType {
	/**
	 * Unknown content type
	 */
	DX_CONTENT_TYPE_UNKNOWN ,	
	/**
	 * The DRM content is of file only 
	 */
	DX_CONTENT_TYPE_DRM_FILE,
	/**
	 * The DRM content is of stream only 
	 */
	DX_CONTENT_TYPE_DRM_STREAM,
	/**
	 * The DRM content is of file and stream both
	 */
	DX_CONTENT_TYPE_DRM_FILE_AND_STREAM
	
}
