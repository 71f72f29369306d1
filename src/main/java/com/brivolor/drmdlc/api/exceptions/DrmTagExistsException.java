package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
This exception is thrown by DX API when tag already exists.
 */
public class DrmTagExistsException  extends DrmException {

	/**
	 * Always carries DX_ERROR_TAG_ALREADY_EXIST with a fixed message.
	 */
	public DrmTagExistsException() 
	{
		super(EDxDrmStatus.DX_ERROR_TAG_ALREADY_EXIST, "Tag already exists.");
	}

}
