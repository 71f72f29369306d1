package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
 This exception is thrown by DX API when Provisioning request failed. 
 */
public class DrmProvisioningFailureException extends DrmException
{
    
    /**
     * Reported under DX_ERROR_VERIFICATION_FAILURE with a fixed message.
     */
    public DrmProvisioningFailureException()
    {
        super(EDxDrmStatus.DX_ERROR_VERIFICATION_FAILURE,"Verification failed. Provisioning not done." );
    }
}
