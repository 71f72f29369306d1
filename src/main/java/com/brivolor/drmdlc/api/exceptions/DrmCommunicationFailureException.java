package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
 This exception is thrown by DX API when there is a communication failure. 
 * @see EDxDrmStatus#DX_ERROR_COMMUNICATION_FAILURE
 */
public class DrmCommunicationFailureException extends DrmException
{
    /**
     * Defaults to DX_ERROR_COMMUNICATION_FAILURE. The other constructors let callers report any
     * status under this type.
     */
    public DrmCommunicationFailureException()
    {
        super(EDxDrmStatus.DX_ERROR_COMMUNICATION_FAILURE);
    }

    public DrmCommunicationFailureException(EDxDrmStatus result)
    {
        super(result);
    }

    public DrmCommunicationFailureException(EDxDrmStatus result, String msg)
    {
        super(result, msg);
    }
}
