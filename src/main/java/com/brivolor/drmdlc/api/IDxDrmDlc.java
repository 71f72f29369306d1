package com.brivolor.drmdlc.api;

import android.content.Context;
import android.net.Uri;

import com.brivolor.drmdlc.api.exceptions.DrmAndroidPermissionMissingException;
import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmHttpAuthenticationRequired;
import com.brivolor.drmdlc.api.exceptions.DrmInvalidFormatException;
import com.brivolor.drmdlc.api.exceptions.DrmNotProtectedException;
import com.brivolor.drmdlc.api.exceptions.DrmNotSupportedException;
import com.brivolor.drmdlc.api.exceptions.DrmServerSoapErrorException;
import com.brivolor.drmdlc.api.exceptions.DrmUpdateRequiredException;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provides the interface of the Brivolor DRM-DL agent.
 * <p/>
 * Usage Flow:
 * <ol>
 * <li>Obtain an IDxDrmDlc instance.</li>
 * <li>Initialize the DRM agent and perform personalization by calling
 * {@code agent.performPersonalization();}</li>
 * <li>Next, import any of the DRM objects. Eg. PlayReady Certificate, Widevine
 * Keybox (RKD, WK, BKI) or WM DRM (Indiv / Model). Please refer to "
 * {@link IDxDrmDlc#importDrmObject(String)}";</li>
 * <li>To acquire download consent for protected content items, the following
 * steps should be performed:</li>
 * <ol>
 * <li>Generate a license acquisition challenge by supplying one of the methods:
 * "{@link IDxDrmDlc#generateLicenseChallengeFromContent(String)}" or
 * "{@link IDxDrmDlc#generateLicenseChallengeFromDrmHeader(String)}" according
 * to your supplied input</li>
 * <li>Use the acquired license acquisition challenge data(URL, SOAP action,
 * etc.) to submit the challenge to the provider's DRM server</li>
 * <li>The server response data shall be supplied to
 * {@link IDxChallenge#processServerResponse(byte[])} and return with the
 * corresponding {@link IDxChallenge}</li>
 * </ol>
 * <li>Once you have a license, you may consume the content item according to
 * the defined usage rights, if any.</li>
 * <li>To delete the content item and its corresponding rights objects (RO) call
 * {@link IDxDrmDlc#deleteRights(String)}.</li>
 * </ol>
 * <p/>
 * The initial configuration of the agent is allowed by calling
 * {@link IDxDrmDlc#setConfigurationParams(EDxConfigurationParams, int)}.
 * 
 */
public interface IDxDrmDlc {

    /**
     * Supported DRM schemes.
     */
    public enum DrmScheme {
        /** PlayReady DRM Scheme*/
        PLAYREADY,
        /** Widevine DRM Scheme*/
        WIDEVINE,
        /** VoDRM DRM Scheme*/
        VODRM
    }

    /**
     * The personalized statuses.
     * <p/>
     * If for some reason this is false after performing personalization, this
     * function can be called again.
     * 
     * @return Indicates if personalized is done before.
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    boolean personalizationVerify() throws DrmAndroidPermissionMissingException;

    /**
     * Performs DRM personalization. In most cases, the application should
     * handle the {@link DrmUpdateRequiredException} exception by attempting to
     * update a list of providers by calling
     * {@link IDxDrmAppMgrProvider#updateProviders()}. If personalization fails
     * a second time, the application needs to notify the end user that the
     * device does not have valid DRM credentials. To override this notification
     * behavior, set the "DX_CONF_PARAM_DONT_RETRY_DRM_PROVISIONING" parameter
     * using {@link #setConfigurationParams}.
     * <p/>
     * Note: Some components may require personalization while others may not.
     * 
     * @throws DrmNotSupportedException
     *             if the scheme requested is not currently supported by the
     *             agent.
     * @throws DrmUpdateRequiredException
     *             the scheme internal data is without a list of providers and
     *             expected to be updated.
     * @throws DrmGeneralFailureException
     *             in case invalid arguments are used
     * @throws DrmCommunicationFailureException
     *             if there was a communication error during personalization
     *             (usually network failures)
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    void performPersonalization(String partnerID, String communicationProtocol,
            String serviceId) throws DrmNotSupportedException, DrmUpdateRequiredException, DrmGeneralFailureException,
            NullPointerException, DrmCommunicationFailureException, DrmAndroidPermissionMissingException;

    /**
     * Imports a DRM object into the device. This can be a PlayReady Individual
     * Certificate, a Widevine Key Box or a VoDRM / MarlinDRM Individual. If
     * Import DRM object fails with DrmServerErrorException, the application may
     * call it again with the new IndividualizationFile the library generates as
     * a result of the exception. In case this file needs to be manually sent to
     * the OEM by email, as part of some general debug activity, for example -
     * call {@link IDxDrmBasePersonalization#importIndivSoapObject(String)}.
     * 
     * @param indivFile
     *            Individualization file name
     * @throws DrmGeneralFailureException
     *             in case invalid arguments are used
     * @throws FileNotFoundException
     *             if individualization file was not found
     * @throws DrmServerSoapErrorException
     *             in case of individualization error
     * @throws DrmCommunicationFailureException
     *             if there was a communication error during individualization
     *             (usually network failures)
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     * 
     */
    @Deprecated
    void importDrmObject(String indivFile) throws DrmGeneralFailureException, FileNotFoundException,
            DrmServerSoapErrorException, DrmCommunicationFailureException, DrmAndroidPermissionMissingException;

    /**
     * Imports a DRM object into the device. This can be a PlayReady Individual
     * Certificate, a Widevine Key Box or a VoDRM / MarlinDRM Individual.
     * 
     * @param indivFile
     *            Individualization file handle.
     * @throws DrmGeneralFailureException
     *             in case invalid arguments are used
     * @throws FileNotFoundException
     *             if individualization file was not found
     * @throws DrmServerSoapErrorException
     *             in case of individualization error
     * @throws DrmCommunicationFailureException
     *             if there was a communication error during individualization *
     *             (usually network failures)
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     * 
     */
    @Deprecated
    void importDrmObject(Uri indivFile) throws DrmGeneralFailureException, FileNotFoundException,
            DrmServerSoapErrorException, DrmCommunicationFailureException, DrmAndroidPermissionMissingException;

    /**
     * Checks if a file given by file path is protected by this DRM agent.
     * 
     * @param filePath
     *            The full path to the DRM protected content.
     * 
     * @return True if the content is protected by DRM.
     * @throws FileNotFoundException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    boolean isDrmContent(String filePath) throws FileNotFoundException, DrmAndroidPermissionMissingException;

    /**
     * Checks if a file given by URI is protected by this DRM agent.
     * 
     * @param context
     *            The context from which it is called
     * @param uri
     *            attribute of file to check
     * @return True if the content is protected by DRM.
     * @throws FileNotFoundException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    boolean isDrmContent(Context context, Uri uri) throws FileNotFoundException,
            DrmAndroidPermissionMissingException;

    /**
     * Retrieves the rights information structure for a given file. The rights
     * information contains details about the rights associated with the file,
     * including usage constraints, license expiration dates and some other
     * rights related data.
     * 
     * @param context
     *            The context from which it is called
     * @param uri
     *            attribute of file to check
     * @return The rights information for this file.
     * @throws DrmGeneralFailureException
     * @throws FileNotFoundException
     * @throws DrmNotProtectedException
     * @throws DrmInvalidFormatException
     * @throws IOException 
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    IDxRightsInfo[] getRightsInfo(Context context, Uri uri) throws DrmGeneralFailureException, FileNotFoundException,
            DrmNotProtectedException, DrmInvalidFormatException, IOException, DrmCommunicationFailureException,
            DrmAndroidPermissionMissingException;

    /**
     * Retrieves the rights information for a given file. The rights information
     * contains details about the rights associated with the file. Including the
     * usage restrictions, license expiration dates and some other rights
     * related data.
     * 
     * @param context
     *            The context from which it is called
     * @param filePath
     *            The full path to the DRM protected content.
     * @return The rights information for this file.
     * @throws IOException 
     * @throws FileNotFoundException
     * @throws DrmGeneralFailureException
     * @throws DrmInvalidFormatException
     * @throws DrmNotProtectedException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    IDxRightsInfo[] getRightsInfo(Context context, String filePath) throws DrmGeneralFailureException,
            FileNotFoundException, DrmNotProtectedException, DrmInvalidFormatException, IOException, DrmCommunicationFailureException,
            DrmAndroidPermissionMissingException;

    /**
     * Validates that the user has valid rights to use a file and obtains
     * consent if required.
     * 
     * @param context
     *            The context from which it is called
     * @param uri
     *            The uri of the file you want to use.
     * @return True if rights are valid and the user consented (if required).
     * @throws DrmGeneralFailureException
     * @throws DrmInvalidFormatException
     * @throws IllegalArgumentException
     * @throws FileNotFoundException
     * @throws IOException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    boolean verifyRights(Context context, Uri uri) throws DrmInvalidFormatException, DrmGeneralFailureException,
            IllegalArgumentException, FileNotFoundException, IOException, DrmAndroidPermissionMissingException;

    /**
     * Validates that the user has valid rights to use a file and obtains user
     * consent if required.
     * 
     * @param filePath
     *            The full path to the DRM protected content.
     * @return True if rights are valid and the user consented (if required).
     * @throws DrmGeneralFailureException
     * @throws DrmInvalidFormatException
     * @throws IllegalArgumentException
     * @throws FileNotFoundException
     * @throws IOException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    boolean verifyRights(String filePath) throws DrmInvalidFormatException, DrmGeneralFailureException,
            IllegalArgumentException, FileNotFoundException, IOException, DrmAndroidPermissionMissingException;

    /**
     * Deletes file given by file object along with all its associated rights.
     * 
     * @param context
     *            The context from which it is called
     * @param uri
     *            The uri of the file you want to delete.
     * @throws DrmGeneralFailureException
     * @throws FileNotFoundException
     * @throws DrmNotProtectedException
     * @throws DrmInvalidFormatException
     * @throws IOException 
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    void deleteRights(Context context, Uri uri) throws DrmGeneralFailureException, FileNotFoundException,
            DrmNotProtectedException, DrmInvalidFormatException, IOException, DrmAndroidPermissionMissingException;

    /**
     * Deletes file given by file name along with all its associated rights.
     * 
     * @param filePath
     *            The full path to the DRM protected content.
     * @throws DrmGeneralFailureException
     * @throws FileNotFoundException
     * @throws DrmNotProtectedException
     * @throws DrmInvalidFormatException
     * @throws IOException 
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    void deleteRights(String filePath) throws DrmGeneralFailureException, FileNotFoundException,
            DrmNotProtectedException, DrmInvalidFormatException, IOException, DrmAndroidPermissionMissingException;

    /**
     * Retrieves new rights for a file. This method will not delete the previous
     * rights. Only use this method if you are sure that the existing rights are
     * invalid and you want to acquire a different set of rights.
     * 
     * @param context
     *            The context from which it is called
     * @param uri
     *            The uri of the protected file.
     * @param serverUri
     *            If not null this parameter will overwrite server URI from the
     *            DRM
     * @throws DrmGeneralFailureException
     * @throws FileNotFoundException
     * @throws DrmNotProtectedException
     * @throws DrmInvalidFormatException
     * @throws IOException
     * @throws DrmServerSoapErrorException
     * @throws DrmCommunicationFailureException
     *             if there was a communication error during individualization *
     *             (usually network failures)
     * @throws DrmAndroidPermissionMissingException if required
     *             permission is missing
     */
    @Deprecated
    void renewRights(Context context, Uri uri, String serverUri) throws DrmGeneralFailureException, FileNotFoundException,
            DrmNotProtectedException, DrmInvalidFormatException, IOException, DrmServerSoapErrorException,
            DrmCommunicationFailureException, DrmAndroidPermissionMissingException;

    /**
     * Retrieves new rights for a file. This method will not delete the previous
     * rights. Only use this method if you are sure that the existing rights are
     * invalid and you want to acquire a different set of rights.
     * 
     * @param filePath
     *            The full path to the DRM protected content.
     * @param serverUri
     *            If not null this parameter will overwrite server URI from the
     *            DRM
     * @throws DrmGeneralFailureException
     * @throws FileNotFoundException
     * @throws DrmNotProtectedException
     * @throws DrmInvalidFormatException
     * @throws IOException
     * @throws DrmServerSoapErrorException
     * @throws DrmCommunicationFailureException
     *             if there was a communication error during individualization *
     *             (usually network failures)
     * @throws DrmAndroidPermissionMissingException if required
     *             permission is missing
     */
    @Deprecated
    void renewRights(String filePath, String serverUri) throws DrmGeneralFailureException, FileNotFoundException,
            DrmNotProtectedException, DrmInvalidFormatException, IOException, DrmServerSoapErrorException,
            DrmCommunicationFailureException, DrmAndroidPermissionMissingException;

    /**
     * Triggering the acquire rights methods. For some protection schemes right
     * acquisition is supported as a direct HTTP interaction with the right
     * server. In such cases the acquire rights method may handle the entire
     * right acquisition of protected files. Internal use of cookies may be
     * required to for session information.
     * 
     * 
     * @param filePath
     *            The full path to the DRM protected content.
     * @param acquisitionURL
     *            The rights acquisition URL.
     * @param queryParams
     *            returned by getQueryParams of PDCF
     * @throws DrmGeneralFailureException
     * @throws FileNotFoundException
     * @throws DrmNotProtectedException
     * @throws DrmInvalidFormatException
     * @throws IOException
     * @throws DrmServerSoapErrorException
     * @throws DrmCommunicationFailureException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    void acquireRights(String filePath, String acquisitionURL, String queryParams) throws DrmGeneralFailureException,
            FileNotFoundException, DrmNotProtectedException, DrmInvalidFormatException, IOException,
            DrmServerSoapErrorException, DrmCommunicationFailureException, DrmAndroidPermissionMissingException;

    /**
     * Triggering the acquire rights methods. For some protection schemes right
     * acquisition is supported as a direct HTTP interaction with the right
     * server. In such cases the acquire rights method may handle the entire
     * right acquisition of protected files. Internal use of cookies may be
     * required to for session information.
     * 
     * 
     * @param context
     *            The context from which it is called
     * @param uri
     *            The uri of the protected file.
     * @param acquisitionURL
     *            The rights acquisition URL.
     * @param queryParams
     *            returned by getQueryParams of PDCF
     * @throws DrmGeneralFailureException
     * @throws FileNotFoundException
     * @throws DrmNotProtectedException
     * @throws DrmInvalidFormatException
     * @throws IOException
     * @throws DrmServerSoapErrorException
     * @throws DrmCommunicationFailureException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    void acquireRights(Context context, Uri uri, String acquisitionURL, String queryParams)
            throws DrmGeneralFailureException, FileNotFoundException, DrmNotProtectedException,
            DrmInvalidFormatException, IOException, DrmServerSoapErrorException, DrmCommunicationFailureException,
            DrmAndroidPermissionMissingException;
    
    /**
     * Sets the cookies using which the DRM operates when communicating with the license server. 
     * Previous cookies, if any, are replaced. Must be provided in the form of <cookie-name>=<cookie-value>
     * 
     * @param cookies Array of cookies 
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    void setCookies(String[] cookies) throws DrmAndroidPermissionMissingException;

    /**
     * Sets the initial DRM agent configuration. The agent's behavior depends on
     * the settings of its configuration params. See
     * {@link EDxConfigurationParams} for more details. Note, this should be
     * called before performing personalization.
     * 
     * @param drmConfigParam
     *            The configuration parameter.
     * @param value
     *            The configuration parameter's value.
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    void setConfigurationParams(EDxConfigurationParams drmConfigParam, int value)
            throws DrmAndroidPermissionMissingException;

    /**
     * Create an HTTP Request that may be executed by the Executor.
     * Used for example for PlayReady Light Acquisition v3.
     *
     * @param drmHeader
     *            Default PlayReady DRM Header
     * @throws DrmAndroidPermissionMissingException  
     *             if required permission is missing
     */    
    void executeInitiator(String drmHeader) throws DrmGeneralFailureException, FileNotFoundException,
            DrmServerSoapErrorException, IOException, DrmCommunicationFailureException,
            DrmAndroidPermissionMissingException;

    /**
     * Create an HTTP Request that may be executed by the Executor.
     * Used for example for PlayReady Light Acquisition v3.
     *
     * @param uri
     *            The uri of the protected file.
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */    
    void executeInitiator(Uri uri) throws DrmGeneralFailureException, FileNotFoundException,
            DrmServerSoapErrorException, IOException, DrmCommunicationFailureException,
            DrmAndroidPermissionMissingException;

    /**
     * Generates a personalization challenge against a desired individualization
     * server. The input file can contain either one of the following types of
     * individualization challenge
     * <ul>
     * <li>Individualization request created by WMDRM. The request is an XML
     * format file.</li>
     * <li>Individual request created by PlayReady. The request is an XML format
     * file.</li>
     * <li>Individual request created by Widevine RKP based on a BKI Keybox. The
     * request is an XML format file.</li>
     * <li>Individual request created by VoDRM/Marlin. The request is an XML
     * format file.</li>
     * </ul>
     * <p/>
     * This function implementation depends on each technology implementation.
     * <p/>
     * For Widevine when the BKI is implemented this function will always return
     * NULL Challenge since the Individualization should be done automatically
     * by the JAVA.
     * 
     * @param inputPatch
     *            Input XML File
     * @param outputFile
     *            Output Absolute Path
     * @return New IDxChallenge object - a synchronous operation, expected to be
     *         implemented for specific services in most cases
     * @throws DrmGeneralFailureException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    IDxChallenge generatePersonalizationChallenge(String inputPatch, String outputFile)
            throws DrmGeneralFailureException, DrmAndroidPermissionMissingException;

    /**
     * Generates post-personalization of acquisitions for one of the supported
     * protection technologies.
     * <p/>
     * For example, for PlayReady generating a challenge sent as the input data
     * should be an XML format file. Once the server produces the response for
     * this challenge it should be translated to WB-XML and used to obtain an
     * acquisition type of challenge.
     * <p/>
     * In Widevine if the first challenge is based on RKD Keybox it will be
     * within this function that the RKP communication and the individualization
     * process will be done.
     * 
     * @param filePath
     *            The full path to the DRM protected content.
     * @return New IDxChallenge object - a synchronous operation, expected to be
     *         implemented for specific services in most cases
     * @throws DrmGeneralFailureException
     *             in case challenge is badly formatted
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    IDxChallenge generateChallengeFromInitiator(String filePath) throws DrmGeneralFailureException, DrmAndroidPermissionMissingException;

    /**
     * Generates post-personalization license acquisition challenge for one of
     * the supported protection technologies based on RPO.
     * <p/>
     * For example, for PlayReady this will be an XMR format challenge. Once the
     * XMR challenge data is POSTed to the registered server it will be translated
     * to an acquisition challenge that will be relevant in the license
     * acquisition process.
     * <p/>
     * In Widevine if the first challenge is based on RKD Keybox it will be
     * within this function that the individualization will be done.
     * <p/>
     * For VoDRM when a challenge is created for the first time, this will
     * initiate a POST request and return a license in WBXML format.
     * 
     * @param filePath
     *            The full path to the DRM protected content.
     * @return New IDxChallenge object
     * @throws DrmGeneralFailureException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    IDxChallenge generateLicenseChallengeFromContent(String filePath) throws DrmGeneralFailureException,
            DrmAndroidPermissionMissingException;

    /**
     * Generates post-personalization license acquisition challenge for one of
     * the supported protection technologies based on RPO.
     * <p/>
     * For example, for PlayReady this will be an XMR format challenge. Once the
     * XMR challenge data is POSTed to the registered server it will be
     * translated to an acquisition challenge that will be relevant in the
     * license acquisition process.
     * <p/>
     * In Widevine if the first challenge is based on RKD Keybox it will be
     * within this function that the individualization will be done.
     * <p/>
     * For VoDRM when a challenge is created for the first time, this will
     * initiate a POST request and return a license in WBXML format.
     * 
     * If a null serverUrl is provided then the DRM header will contain
     * the original license server URL.
     * 
     * @param fileName
     *            The full path to the DRM protected content.
     * @param serverUrl
     *            Address of the server to which the challenge will be
     *            transmitted for license acquisition.
     * @return New IDxChallenge object
     * @throws DrmGeneralFailureException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    IDxChallenge generateLicenseChallengeFromContent(String fileName, String serverUrl)
            throws DrmGeneralFailureException, DrmAndroidPermissionMissingException;

    /**
     * Generates post-personalization license acquisition challenge for one of
     * the supported protection technologies based on RPO.
     * <p/>
     * For example, for PlayReady this will be an XMR format challenge. Once the
     * XMR challenge data is POSTed to the registered server it will be
     * translated to an acquisition challenge that will be relevant in the
     * license acquisition process.
     * <p/>
     * In Widevine if the first challenge is based on RKD Keybox it will be
     * within this function that the individualization will be done.
     * 
     * @param drmHeader
     *            The DRM header.
     * @return New IDxChallenge object
     * @throws DrmGeneralFailureException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    IDxChallenge generateLicenseChallengeFromDrmHeader(String drmHeader) throws DrmGeneralFailureException, DrmAndroidPermissionMissingException;

    /**
     * Generates a challenge for PlayReady Secure Clock. This method must be
     * invoked before calling performSecClockSet().
     * 
     * @return New IDxChallenge object with a null URL string
     * @throws DrmGeneralFailureException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    IDxChallenge generateSecClockChallenge() throws DrmGeneralFailureException,
            DrmAndroidPermissionMissingException;

    /**
     * Returns whether PlayReady Secure Clock is set.
     * 
     * @return True on success
     */
    boolean verifySecClockSet();

    /**
     * Sends a request to PlayReady Secure Clock server to sync the device. The
     * secure clock PROPRIETARY challenge MUST be generated before calling this
     * method.
     * 
     * @throws DrmServerSoapErrorException
     *             if Secure Clock server returned ERROR.
     * @throws DrmGeneralFailureException
     *             General framework error and possibly a CSP error.
     * @throws DrmHttpAuthenticationRequired
     *             Server required authentication headers to authorize the
     *             request.
     * @throws DrmCommunicationFailureException
     * @throws DrmAndroidPermissionMissingException
     *             if required permission is missing
     */
    void performSecClockSet() throws DrmGeneralFailureException, DrmServerSoapErrorException,
            DrmHttpAuthenticationRequired, DrmCommunicationFailureException,
            DrmAndroidPermissionMissingException;

    /**
     * Returns the DRM framework version from the DRM vendor. For example the
     * underlying PlayReady framework version.
     * 
     * @throws DrmGeneralFailureException
     * 
     * @return The framework version as a string
     */
    public String getDrmVersion() throws DrmGeneralFailureException;

    /**
     * Returns the device identifier as a string. Like the other agent calls, it can fail with
     * DrmAndroidPermissionMissingException when a required permission is missing.
     */
    String getDeviceID() throws DrmAndroidPermissionMissingException;

    /**
     * Returns an IDxDrmDlcDebug interface with debug functionality.
     * 
     * @return The debug interface.
     */
    IDxDrmDlcDebug getDebugInterface();
}
