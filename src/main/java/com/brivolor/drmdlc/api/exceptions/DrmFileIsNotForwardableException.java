package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
 This exception is thrown by DX API when an attempt is made to perform forward action on a non forwardable file. 
 * @see EDxDrmStatus#DX_ERROR_FILE_IS_NOT_FORWARDABLE
 */
public class DrmFileIsNotForwardableException extends DrmException
{

    /**
     * Message starts with the given name: "a.dcf" gives "a.dcf is not forwardable.". A null name
     * gives "null is not forwardable.".
     */
    public DrmFileIsNotForwardableException(String fileName)
    {
        super(EDxDrmStatus.DX_ERROR_FILE_IS_NOT_FORWARDABLE, fileName + " is not forwardable.");
    }
    
    public DrmFileIsNotForwardableException()
    {
        super(EDxDrmStatus.DX_ERROR_FILE_IS_NOT_FORWARDABLE, "File is not forwardable.");
    }
}
