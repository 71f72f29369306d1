package com.brivolor.drmdlc.api;

/**
 * DX_DRM_SUCCESS comes first, so its ordinal is zero. DxPlatformUtils uses
 * DX_ERROR_GENERAL_FAILURE to build DrmGeneralFailureException.
 */
public enum EDxDrmStatus {
	/**
	 * Successful operation
	 */
	DX_DRM_SUCCESS,

	/**
	 * No rights to play this content
	 */
	DX_ERROR_NO_RIGHTS,
	/**
	 * Secure clock is not set
	 */
	DX_ERROR_SECURE_CLOCK_IS_NOT_SET,
	/**
	 * The domain context of this content is missing
	 */
	DX_ERROR_DOMAIN_CONTEXT_IS_MISSING,
	/**
	 * Rights are pending
	 */
	DX_ERROR_RIGHTS_PENDING,
	
	
	/**
	 * One of the rights has Metering constraint which requires consent
	 */
	DX_ERROR_METERING_CONSENT_REQUIRED,
	
	/**
	 * One of the rights has Metering constraint.
	 * This is just an information giving the caller the option to decide if consent is needed
	 */
	DX_ERROR_METERING_CONSENT_OPTIONAL,
	

	/**
	 * DRM module was not initialized properly and can't be used
	 */
	DX_ERROR_NOT_INITIALIZED,
	/**
	 * To be used for scenarios when DRM internal fatal problem has occurred
	 */
	DX_ERROR_FATAL_ERROR,
	/**
	 * To be used for general failures
	 */
	DX_ERROR_GENERAL_FAILURE,	
	/**
	 * To be used when bad arguments are specified by the caller
	 */
	DX_ERROR_BAD_ARGUMENTS,
	/**
	 * To be used when unable to allocate memory
	 */
	DX_ERROR_MEMORY_ALLOCATION_FAILURE,
	/**
	 * To be used when operation is not supported
	 */
	DX_ERROR_NOT_SUPPORTED,
	/**
	 * To be used reading from storage and no data is available
	 */
	DX_ERROR_ITEM_NOT_FOUND,
	/**
	 * To be used when wrong file name was specified
	 */
	DX_ERROR_FILE_ACCESS_ERROR,
	/**
	 * To be used by APIs that have buffer as an argument and the buffer is too small for the intended data
	 */
	DX_ERROR_BUFFER_IS_TOO_SMALL,
	/**
	 * To be used when supplied file or blocking buffer is not recognized as proper DRM content
	 */
	DX_ERROR_CONTENT_NOT_RECOGNIZED,
	/**
	 * To be used when there is not enough free space
	 */
	DX_ERROR_INSUFFICIENT_FREE_SPACE,
	/**
	 * To be used when the secure storage is corrupted
	 */
	DX_ERROR_SECURE_STORAGE_IS_CORRUPTED,
	/**
	 * To be used when IPC error occurred 
	 */
	DX_ERROR_IPC_FAILURE,
	/**
	 * Mime type not recognized as content object
	 */
	DX_ERROR_MIME_TYPE_NOT_RECOGNIZED,
	/**
	 * Mime Type recognizable as content object, however not supported
	 */
	DX_ERROR_CONTENT_TYPE_NOT_SUPPORTED,
	/**
	 * To be used when error occurred in mp4 file recognition process
	 */
	DX_ERROR_INVALID_FORMAT,
	/**
	 * To be used when error occurred in processing of RO.XML
	 */
	DX_ERROR_INVALID_RO_XML,
	/**
	 * Content from http socket was not downloaded because there is no destination file name supplied.
	 */
	DX_ERROR_DEST_FILE_NAME_REQUIRED,
	/**
	 * Error in content from http socket boundary handling 
	 */
	DX_ERROR_MISSING_BOUNDARY,
	/**
	 * To be used when one of the operand is currently downloaded by the download manager
	 * The caller should try again later
	 */
	DX_ERROR_FILE_IS_BEING_DOWNLOADED,
	
	DX_ERROR_FILE_SIZE_INCLUDES_PADDING,
	
	DX_ERROR_INTENT_WAS_NOT_SET,

	/**
	 * To be used when an existing tag is not allowed to be overwritten 
	 */
	DX_ERROR_TAG_ALREADY_EXIST,
	
	/**
	 * To be used when an existing asset is not allowed to be overwritten 
	 */
	DX_ERROR_ASSET_ALREADY_EXIST,

	// Return codes given to the application (status pending)
	/**
	 * Relevant for functions that returns messages to the caller
	 */
	DX_USER_MESSAGE_IS_AVAILABLE,
	/**
	 * Relevant for functions that returns messages to the caller
	 */
	DX_HTTP_REQUEST_IS_AVAILABLE,
	/**
	 * Relevant for functions that returns messages to the caller
	 */
	DX_BROWSER_WAS_LAUNCHED,

	// Internal DRM Agent Errors

	/**
	 * Requested non existing data and requested to create a new one
	 */
	DX_ERROR_NOT_AVAILABLE,
	/**
	 * Time out expired during a network operation
	 */
	DX_ERROR_TIMEOUT_EXPIRED,
	
	DX_ERROR_CANNOT_ACQUIRE_RIGHTS,
	
	DX_ERROR_CANNOT_ADJUST_CLOCK,
	/**
	 * User canceled an operation
	 */
	DX_ERROR_OPERATION_CANCELLED_BY_USER,
	
	DX_ERROR_OPERATION_FAILED,
	
	DX_ERROR_BACKUP_NOT_FOUND,
	/**
	 * One of the ROAP protocol operations has failed
	 */
	DX_ERROR_ROAP_OPERATION_FAILED,
	/**
	 * Called an API function which is not supported or available for DRM scheme State-full mode
	 */
	DX_ERROR_INVALID_STATE,
	/**
	 * Trial to perform operation with DRM Agent which requires provisioning, and it was not yet done on this platform
	 */
	DX_ERROR_PROVISIONING_NOT_DONE,
	/**
	 * No need to update Agent again
	 */
	DX_ERROR_PROVISIONING_ALREADY_DONE,
	DX_ERROR_VERIFICATION_FAILURE,

	// Network errors
	DX_ERROR_NO_INTERNET_CONNECTION,
	DX_ERROR_CANNOT_CONNECT_TO_SERVER,
	DX_ERROR_COMMUNICATION_FAILURE,
	DX_ERROR_CONTEXT_EXPIRED,
	DX_ERROR_CONTEXT_MISSING,
	DX_ERROR_FILE_IS_NOT_FORWARDABLE,
	/**
	 * Network errors PERS protocol error codes
	 */
	DX_ERROR_PERS_INVALID_MESSAGE,
	DX_GENERAL_PERS_SERVER_ERROR,
	DX_ERROR_NEW_BLOB_REQUIRED,
	DX_ERROR_VERSION_TOO_OLD,
	DX_ERROR_VERSION_NOT_SUPPORTED,
	DX_ERROR_INVALID_KEY,

	/**
	 * Errors returned only from PR
	 */
	DX_ERROR_INVALID_BLOB,
	DX_ERROR_INVALID_PLATFORM,
	DX_ERROR_INVALID_CREDENTIALS,
	DX_ERROR_INVALID_TIMESTAMP,
	DX_ERROR_HLOS_TAMPERED,
	DX_ERROR_OPL_BLOCKED,
	/**
	 * Keep last , for boundary check
	 */
	DX_ERROR_LAST_ERROR
}
