package com.brivolor.drmdlc.api;

/**
 * Class DxContentInfo
 * Defines the content information of a DRM file.
 */
final class DxContentInfo
{
	// Members
	private String mFilePath;
	private EDxDrmScheme mDrmScheme;
	private String mFileMimeType;
	private String mContentMimeType;
	private EDxDrmContentType mDrmContentType;

	
	/**
	 * Constructor of DxContentInfo
	 * 
	 * @param filePath The file path.
	 * @param drmScheme The DRM Scheme 
	 * @param fileMimeType The MIME type of the file.
	 * @param contentMimeType the MIME of the content itself.
	 * @param drmContentType The DRM content type.
	 */
	public DxContentInfo(String filePath, EDxDrmScheme drmScheme, 
	        String fileMimeType, String contentMimeType, EDxDrmContentType drmContentType) {
		
		this.mFilePath = filePath;
		this.mDrmScheme = drmScheme;
		this.mFileMimeType = fileMimeType;
		this.mContentMimeType = contentMimeType;
		this.mDrmContentType = drmContentType;
	}
	
	/**
	 * Get the DRM content type.
	 * 
	 * @return The type of the content.
	 */
	public final EDxDrmContentType getDrmContentType() {
		return mDrmContentType;
	}
	
	/**
	 * Get The DRM Scheme
	 * 
	 * @return DRM scheme used
	 */
	public final EDxDrmScheme getDrmScheme() {
		return mDrmScheme;
	}
	
	/**
	 * Get the file path.
	 * 
	 * @return The file path
	 */
	public final String getFilePath() {
		return mFilePath;
	}
	
	/**
	 * @param filePath The file path to set
	 */
	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

	/**
	 * Get the content MIME type.
	 */
	public final String getContentMimeType() {
		return mContentMimeType;
	}
	
    /**
     * Get the file MIME type.
     */
    public final String getFileMimeType() {
        return mFileMimeType;
    }

}
