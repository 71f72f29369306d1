package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
 This exception is to be thrown on initialization failure. 
 */
public class DrmClientInitFailureException extends DrmException
{
    /**
     * Carries the caller's status. Without a message, getMessage falls back to the status text.
     */
    public DrmClientInitFailureException(EDxDrmStatus result)
    {
        super(result);
    }

    public DrmClientInitFailureException(EDxDrmStatus result, String msg)
    {
        super(result, msg);
    }
}
