package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
This exception is thrown by DX API when the required operation cannot performed on non DRM content.
 * @see EDxDrmStatus#DX_ERROR_CONTENT_NOT_RECOGNIZED
 */
public class DrmNotProtectedException extends DrmException
{
    /**
     * Reported as DX_ERROR_CONTENT_NOT_RECOGNIZED. The message starts with the name, e.g. "x.mp4
     * is not DRM protected.".
     */
    public DrmNotProtectedException(String fileName)
    {
        super(EDxDrmStatus.DX_ERROR_CONTENT_NOT_RECOGNIZED, fileName + " is not DRM protected.");
    }
    
    public DrmNotProtectedException()
    {
        super(EDxDrmStatus.DX_ERROR_CONTENT_NOT_RECOGNIZED, "File is not DRM protected.");
    }    
}
