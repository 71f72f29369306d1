package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
This exception is thrown by DX API when update is required. 
 * @see EDxDrmStatus#DX_ERROR_VERSION_TOO_OLD
 */
public class DrmUpdateRequiredException extends DrmException
{
    /**
     * Every instance carries DX_ERROR_VERSION_TOO_OLD. Only the optional message varies.
     */
    public DrmUpdateRequiredException()
    {
        super(EDxDrmStatus.DX_ERROR_VERSION_TOO_OLD);
    }

    public DrmUpdateRequiredException(String msg)
    {
        super(EDxDrmStatus.DX_ERROR_VERSION_TOO_OLD, msg);
    }
}
