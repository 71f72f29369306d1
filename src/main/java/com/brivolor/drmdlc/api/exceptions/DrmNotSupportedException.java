package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
This exception is thrown by DX API when an operation is not supported by the DRM libraries. 
 * @see EDxDrmStatus#DX_ERROR_VERSION_NOT_SUPPORTED
 */
public class DrmNotSupportedException extends DrmException
{
    
    /**
     * Every instance carries DX_ERROR_VERSION_NOT_SUPPORTED. Only the optional message varies.
     */
    public DrmNotSupportedException()
    {
        super(EDxDrmStatus.DX_ERROR_VERSION_NOT_SUPPORTED);
    }

    public DrmNotSupportedException(String msg) {
        super(EDxDrmStatus.DX_ERROR_VERSION_NOT_SUPPORTED, msg);
    }
    
    
}
