package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
 This exception is thrown by DX API when a general failure occurs. 
 * @see EDxDrmStatus#DX_ERROR_GENERAL_FAILURE
 */
public class DrmGeneralFailureException extends DrmException
{
    /**
     * Constructors without a status use DX_ERROR_GENERAL_FAILURE. The others take any status, so
     * getResult may differ.
     */
    public DrmGeneralFailureException()
    {
        super(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
    }

    public DrmGeneralFailureException(String msg)
    {
        super(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE, msg);
    }

    public DrmGeneralFailureException(EDxDrmStatus result)
    {
        super(result);
    }

    public DrmGeneralFailureException(EDxDrmStatus result, String msg)
    {
        super(result, msg);
    }
}
