/*
 * Carries a server error result together with optional custom data, a redirect URL and SOAP
 * message text; each extra field stays null unless a constructor that takes it is used.
 */
package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
 This exception is thrown by DX API when a Server error occurs. 
 */
public class DrmServerSoapErrorException extends DrmException
{

    private String mCustomData = null;
    private String mRedirectUrl = null;
    private String mSoapMessage = null;
    
    public DrmServerSoapErrorException(EDxDrmStatus result)
    {
        super(result);
    }
    
    public DrmServerSoapErrorException(EDxDrmStatus result, String customData, String redirectUrl)
    {
        // No message reaches DrmException, so getMessage falls back to "Drm Error happened - "
        // plus the result; the SOAP text is available only from getSoapMessage.
        super(result);
        mCustomData = customData;
        mRedirectUrl = redirectUrl;
    }
    
    public DrmServerSoapErrorException(EDxDrmStatus result, String soapMessage, String customData, String redirectUrl)
    {
        super(result);
        mCustomData = customData;
        mRedirectUrl = redirectUrl;
        mSoapMessage = soapMessage;        
    }

    public String getCustomData()
    {
        return mCustomData;
    }
    
    public String getRedirectUrl()
    {
        return mRedirectUrl;
    }
    
    public String  getSoapMessage()
    {
        return mSoapMessage;
    }
}
