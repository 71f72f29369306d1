package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
 * This exception is thrown by DX API when the format is invalid.
 */
public class DrmInvalidFormatException  extends DrmException
{

    /**
     * Always carries DX_ERROR_INVALID_FORMAT with a fixed message.
     */
    public DrmInvalidFormatException()
    {
        super(EDxDrmStatus.DX_ERROR_INVALID_FORMAT, "Invalid format." );
    }

}
