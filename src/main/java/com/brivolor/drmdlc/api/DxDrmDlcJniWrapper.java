package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmServerSoapErrorException;

/**
 * This class represents an interface to the Dlc module.
 * It holds a wrapper for all jni functions needed in order to create the session to the server using the dlc.
 */


public class DxDrmDlcJniWrapper {

    /**
     * load the library using JNI mechanism
     */
    static {
            // Runs once, when the class is first used, before any native method can be called.
            try {
           // System.loadLibrary maps this name to libDxDrmDlcCore.so.
           System.loadLibrary("DxDrmDlcCore"); 
            } catch (UnsatisfiedLinkError e){
            	// The failure is only printed and not rethrown. The class still initialises, and
            	// each native call then throws UnsatisfiedLinkError.
            	System.out.print(e.getMessage());
            }

    }

    /**
     * Call the native layer to perform personalization
     * @return the native result code
     */    
    public final static native int PerformPersonalization(String root, String token, String partnerId);
    /**
     * Takes htmlUrl first, then the same three arguments as PerformPersonalization, and returns
     * the native result code.
     */
    public final static native int PerformPersonalizationExtended(String htmlUrl, String root, String token, String partnerId);
    /**
     * Returns nothing, so no result code reaches the Java side.
     */
    public final static native void PerformLocalPersonalization(String root);
    
    
    /**
     * get if the content file is a drm file according to the fileURI
     * @param fileURI a file name of a content to check
     * @return true if a content is a drm file
     **/
    public final static native boolean IsDrmContent(String fileURI);
    
    /**
     * query for the drm agent version 
     * @return the drm agent version
     **/
    public final static native String GetDrmVersion();
    
    /**
     * query for DEVICE UNIQUE ID
     * @return the UNIQUE DEVICE ID
     **/
    public final static native String GetDeviceUniqueID();
    
    /**
     * Perform SEC-Clock Set
     * 
     * @return 0 on success or negative error code on error
     */
    public final static native int PerformSecClockSet(); 
    
    /**
     * delete Intermediate hop mtsst.dat file and playready store
     * @return 0 for success and negative error code in an error
     */
    public final static native int DeletePlayReadyStore();

    /**
     * Deletes the personalized files
     * @return 0 for success and negative error code in an error
     */
    public final static native int DeletePersonalization();
    
    /**
     * verify personalization status
     * @return true if personalization exists, otherwise false.
     */
    public final static native boolean PersonalizationVerify();
    
    /**
     * delete all content files and ri.dat file
     * @return 0 for success and negative error code in an error
     */
    public final static native int DeleteAssets();

    /**
     * delete rights for specific contentId
     * @return 0 for success and negative error code in an error
     */
    public final static native int DeleteRights(String contentId);

    /**
     * Verify if we have rights to a certain contentId
     * @return 0 for success and negative error code in an error
     */
    public final static native int VerifyRights(String contentId);
    
    /**
     * Acquire rights for a content.
     *  
     * @param contentId The content ID.
     * @param licenseUrl The license server URL.
     * @param customData Custom data for the license request.
	 * @throws DrmServerSoapErrorException 
     */
    public final static native int AcquireRights(String contentId, String licenseUrl, String customData) throws DrmServerSoapErrorException;

    /**
     * Execute a PlayReady initiator from a url.
     *  
     * @param initiatorURL The initiator URL.
     * @throws DrmServerSoapErrorException 
     */
    public final static native int ExecuteInitiatorWithUrl(String initiatorURL) throws DrmServerSoapErrorException;

    /**
     * Receive a PlayReady initiator from and execute it.
     * Once the initiator is resolved a license will be created.
     *  
     * @param data The input serialized container.
     * @param dataLen The length of the input data.
     * @throws DrmServerSoapErrorException 
     */
    public final static native int ExecuteInitiatorWithData(byte[] data, int dataLen) throws DrmServerSoapErrorException;
    
    /**
     * Receive a PlayReady initiator in a file and execute it.
     * Once the initiator is resolved a license will be created.
     *  
     * @param filename The name of a file containing PlayReady initiator.
     * @throws DrmServerSoapErrorException 
     */
    public final static native int ExecuteInitiatorWithFile(String filename) throws DrmServerSoapErrorException;
    
    /**
     * Query for the delete persoalization upon startup
     *  
     * @return true if the deletion prior to startup is setted
     *         false otherwise
     */
    public final static native boolean IsDeletePersonalizationUponStartup();
    
    /**
     * Query for the delete playready store upon startup
     *  
     * @return true if the deletion prior to startup is set
     *         false otherwise
     */
    public final static native boolean IsDeletePlayReadyStoreUponStartup();
    
    /**
     * prepare status
     * @return 0 for success and error code otherwise
     */
    public final static native int RiPrepareForRightsInfo(String contentId);
    
    /**
     * terminate status
     * @return 0 for success and error code otherwise
     */
    public final static native int RiTerminateRightsInfo();
    
    /**
     * Get number of items
     * @return zero in case of error , number of items otherwise
     */
    public final static native int RiGetNumberOfItems();
    
    /**
     * Get status
     * @param item item number (0 - N)
     * @return status
     */
    public final static native int RiGetStatus(int item);
    
    /**
     * Has time constraint ?
     * @param item item number (0 - N)
     * @return true / false
     */
    public final static native boolean RiHasTimeConstraint(int item);
    
    /**
     * Has Interval time constraint ?
     * @param item item number (0 - N)
     * @return true / false
     */
    public final static native boolean RiHasIntervalConstraint(int item);
    
    /**
     * Has Count constraint ?
     * @param item item number (0 - N)
     * @return true / false
     */
    public final static native boolean RiHasCountConstraint(int item);
    
    /**
     * Get start time
     * @param item item number (0 - N)
     * @return Start time
     */
    public final static native String RiGetStartTime(int item);
    
    /**
     * Get End time
     * @param item item number (0 - N)
     * @return End time
     */
    public final static native String RiGetEndTime(int item);
    
    /**
     * Get interval period in seconds
     * @param item item number (0 - N)
     * @return Interval time in seconds
     */
    public final static native long RiGetIntervalPeriodInSeconds(int item);
    
    /**
     * Get Initial Count
     * @param item item number (0 - N)
     * @return Initial Count
     */
    public final static native long RiGetInitialCount(int item);
    
    /**
     * Get count left
     * @param item item number (0 - N)
     * @return Count left
     */
    public final static native long RiGetCountLeft(int item);
    
    /**
     * Generate personalization challenge according to the following parameters:
     * @param partnerId - The partner ID of the content provider
     * @param customData - Data that gives the service provider the ability to personalize its service
     * @return the native result code
     */
    public final static native int GeneratePersonalizationChallenge(String partnerId, String customData);
    
    /**
     * Generate License Challenge from PlayReady initiator
     * @param fileName - the complete path to the PlayReady initiator file
     * @return >0 challenge ID on success, negative error code on fail
     */
    public final static native int GenerateChallengeFromInitiator(String fileName);
    
    /**
     * Generate License Challenge from XPR file
     * @param path - the complete path to the XPR file
     * @param partnerId - The partner ID of the content provider
     * @return >0 challenge ID on success, negative error code on fail
     */
    public final static native int GenerateLicenseChallengeFromContent(String path, String partnerId);
    
    /**
     * Generate License Challenge from PlayReady header
     * @param mediaUrl - media URL
     * @return >0 challenge ID on success, negative error code on fail
     */
    public final static native int GenerateLicenseChallengeFromDrmHeader(String mediaUrl);
    
    /**
     * Generate SEC Clock Challenge
     * @return >0 challenge ID on success, negative error code on fail
     */
    public final static native int GenerateSecClockChallenge();
    
    /**
     * Process Server Response
     * @param challengeId - the challenge id that was provided by the Generate... functions
     * @param serverResponse - the server response written as a Simple String (NOT XML)
     * @return negative error code on fail, otherwise returns 0 or the subsequent ChallengeId according to the specific scenario
     */
    public final static native int ProcessServerResponse(int challengeId, String serverResponse);
    
    /**
     * Retrieve challenge
     * @param challengeId - the challenge id that was provided by the Generate... functions
     * @return the actual challenge represented as a Simple String (Not XML) - In Case of failure this string will be null or empty (Size == 0)
     */
    public final static native String GetChallenge(int challengeId);
    
    /**
     * Retrieve the Challenge's server URL
     * @param challengeId - the challenge id that was provided by the Generate... functions
     * @return the retrieved URL (may be HTTP or HTTPS)
     */
    public final static native String GetServerUrl(int challengeId);    
    
    /**
     * Retrieve the relevant SOAP action for the given challenge 
     * @param challengeId - the challenge id that was provided by the Generate... functions
     * @return the actual SOAP action represented as a Simple String (Not XML) - In Case of failure this string will be null or empty (Size == 0)
     */
    public final static native String GetSoapAction(int challengeId);
    
    /**
     * Pass an OPL event (intent action and its extras) to the native layer
     * @param eventKey - the intent action
     * @param extras - the intent extras as ";key=value" pairs
     */
    public final static native int OplSetEventKey(String eventKey, String extras);
    
    /**
     * Register a player for OPL events
     * @param playerId - the player identifier
     */
    public final static native int OplRegisterPlayer(String playerId);
    
    /**
     * Unregister a player from OPL events
     * @param playerId - the player identifier
     */
    public final static native int OplUnregisterPlayer(String playerId);
    
    /**
     * Add HTTP Header field (To be Used Before any Generate Function is called)
     * @param fieldName - field name
     * @param fieldValue - field value
     * @return int - negative error code on fail, 0 on success
     */
    public final static native int AddHttpHeader(String fieldName, String fieldValue);
    
    /**
     * Handle Http response
     * @param challengeId - the challenge's ID
     * @param response - The connection's response
     * @param responseLen - response's length
     */
    public final static native int HandleHttpResponse(int challengeId, byte[] response, int responseLen);

    /**
     * Convert a DRM result code to the corresponding DxResult code
     * @param drmResult - The DRM raw result code from the JNI layer
     * @return The specific code from DxResult
     */
    public final static native int GetJniResultCodeFromDrmResult(int drmResult);
    
    /**
     * Returns an HTTP url and data to be sent.
     * @return An array where the first place is the url and the second place holds the data. 
     */
    public final static native byte[][] GetHttpRequest();
    
    /**
     * Set the requested DRM scheme (PlayReady, Widevine etc...)
     * @param drmType an EDxDrmScheme value representing the desired DRM scheme. 
     * @return A DxResult error/success code.
     */
	public final static native int setActiveDrmScheme(EDxDrmScheme drmType);
	
    /**
     * Retrieve the active DRM scheme
     * @return an EDxDrmScheme value representing the desired DRM scheme. 
     * In Case of failure this value will be null.
     */
	public final static native EDxDrmScheme getActiveDrmScheme();    
    
	/**
	 * Get the available DRM schemes according to the compiled libraries
	 * @return An array of the available schemes to use
	 */
	public final static native EDxDrmScheme[] getAvailableDrmScheme();
    
	/**
	 * Get the maturity rating threshold
	 * @return the maximum allowed maturiry rating
	 */
    public final static native int getMaturityRatingThreshold ();
    
    /**
     * Set the maturity rating threshold
     * @return the native result code
     */
    public final static native int setMaturityRatingThreshold (int threshold);
    
    /**
     * Get the maximum maturiry rating threshold that can be set.
     * @return the maximum maturiry rating
     */
    public final static native int getMaturityRatingMaxAuthorizedThreshold ();
    
    /**
     * Get the maturity rating threshold for a specific content.
     * @param contentId - the ID of the content to check the rights for
     * @return the maturiry rating for the specified content
     */
    public final static native int getContentMaturityRatingThreshold (String contentId);

	/**
	 * Set specific agents configuration parameter
	 * @param param An enumerator to represent the requested configuration parameter to sent
	 * @param paramValueStr a String representing the requested configuration parameter to sent
	 */
	public final static native void setConfigurationParams(EDxConfigurationParams param, String paramValueStr);
    
    

}
