package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
 This exception is thrown by DX API when challenge created with wrong <code>ChallengeType</code>. 
 */
public class DrmBadChallengeTypeException extends DrmException {
    /**
     * Reported as DX_ERROR_BAD_ARGUMENTS, so the result code alone does not set it apart from
     * other bad-argument errors.
     */
    public DrmBadChallengeTypeException()
    {
        super(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
    }

    public DrmBadChallengeTypeException(String msg)
    {
        super(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS, msg);
    }
}
