package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

/**
 This exception is thrown by DX API when an Android permission to perform an operation is missing. 
 */
public class DrmAndroidPermissionMissingException extends DrmException{

	/**
	 * Leaves the permission array null, so getMissingPermissions returns null and the message
	 * falls back to the status.
	 */
	DrmAndroidPermissionMissingException(EDxDrmStatus result) {
		super(result);
	}

	String[] mPermissionArray;
	
	/**
	 * use this method to get what is the permission that is missing to perform the calling operation.
	 * @return String array of missing permissions
	 */
	public String[] getMissingPermissions(){
		return this.mPermissionArray;
	}

    public DrmAndroidPermissionMissingException(EDxDrmStatus result, String[] permArray)
    {
        super(result, null);
        this.mPermissionArray = permArray;
        // Message is each permission followed by a space, so {"A","B"} gives "A B ". A null array
        // throws here.
        mMsg = getString();

    }
    
    
    
    private String getString(){
    	String msg = "";
    	for (String nextPerm : this.mPermissionArray)
		{
			msg+=nextPerm+" ";
		}
    	
    	return msg;
    }
    

}
