package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
 * <b>DRM API exception </b>. <br>
 * DRM API always throws a specific DRM exception derived from this class.
 * You can use the getResult() method to detect the error.
 */
public abstract class DrmException extends Exception{
    EDxDrmStatus mResult;
    protected String mMsg = null; 

    /**
     * Constructors are package-private, so every subclass must live in this package.
     */
    DrmException(EDxDrmStatus result, String errMsg)
    {
        mResult = result;
        mMsg = errMsg; 
    }

    DrmException(EDxDrmStatus result)
    {
        mResult = result;
    }


	
	/**
	 * @return Returns the operation's result-code.
	 */
	public EDxDrmStatus getResult()
	{
        return mResult;
	}
	
	
	
	/**
	 *
	 * returns the error message according to the exception thrown .
	 * @return Returns the exception error message.
	 */
	@Override
	public String getMessage(){
	    // With no message, the text is built from the status, e.g. "Drm Error happened - "
	    // followed by the status's toString.
	    if(mMsg != null)
	    {
	    	return mMsg;
	    }
	    else
	    {
	    	return "Drm Error happened - " + mResult;
	    }
	}
}
