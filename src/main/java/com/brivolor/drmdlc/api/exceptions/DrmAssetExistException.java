package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
 * This exception is thrown by DX API  on attempt to create asset that already exists.
 */
public class DrmAssetExistException  extends DrmException {

	/**
	 * Always carries DX_ERROR_ASSET_ALREADY_EXIST with a fixed message.
	 */
	public DrmAssetExistException() 
	{
		super(EDxDrmStatus.DX_ERROR_ASSET_ALREADY_EXIST, "Asset already exists.");
	}

}
