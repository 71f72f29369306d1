package com.brivolor.drmdlc.api;

/**
 * Integer codes compared against native results. 600 to 603 are rights-status values that
 * DxRightsInfo maps to RightsStatus. The numbering has gaps, so values cannot be derived from
 * positions.
 */
public class DxJniResultCodes {
	
	/**
	 * Success return code
	 */
	public static final int DX_JNI_CODE_SUCCESS = 0;

	/**
	 * General exception - indicates general failure of an operation 
	 */
	public static final int DX_JNI_CODE_EXEPTION_GENERAL = 1;

	/**
	 * File not found exception - is thrown when accessing non existing file
	 */
	public static final int DX_JNI_CODE_EXEPTION_FILE_NOT_FOUND = 2;

	/**
	 * Invalid format exception - is thrown when trying to access inconsistent or corrupted content 
	 */
	public static final int DX_JNI_CODE_EXEPTION_INVALID_FORMAT = 3;

	/**
	 * Not protected exception - is thrown when trying to access a file, which is not meant to be protected
	 */
	public static final int DX_JNI_CODE_EXEPTION_NOT_PROTECTED = 4;

	/**
	 * Update required exception - is thrown, when CSP's upgrade is required
	 */
	public static final int DX_JNI_CODE_EXEPTION_UPDATE_REQUIRED = 500;

	/**
	 * Not supported exception - is thrown when trying to use an unsupported feature
	 */
	public static final int DX_JNI_CODE_EXEPTION_NOT_SUPPORTED = 501;

	/**
	 * RI status: valid rights
	 */
	public static final int DX_JNI_CODE_RI_VALID = 600;

	/**
	 * RI status: rights date is in the future
	 */
	public static final int DX_JNI_CODE_RI_FUTURE = 601;

	/**
	 * RI status: rights is out of date scope and the secure clock is not set
	 */
	public static final int DX_JNI_CODE_RI_SECURE_CLOCK_NOT_SET = 602;

	/**
	 * RI status: invalid rights
	 */
	public static final int DX_JNI_CODE_RI_INVALID = 603;

	/**
	 * Aplication requested External Http service
	 */
	public static final int  DX_JNI_CODE_HTTP_AVAILABLE = 1000;

	/**
	 * No rights to play the content
	 */
	public static final int  DX_JNI_CODE_NO_RIGHTS = 1001;

}
