/*
 * Process-wide entry point to a native DRM library, reached through static DxDrmDlcJniWrapper
 * calls. The first getDxDrmDlc call builds one shared instance: it writes a config file, checks
 * Android permissions, runs the startup deletions and makes PlayReady the active scheme. Many
 * operations then follow one path: check permissions, resolve a Uri to a file path when given one,
 * make one native call, and pass its integer result to handleDrmResult, which either returns or
 * throws a typed exception. When the native code asks for an HTTP exchange, handleDrmResult runs a
 * loop that sends each request the library hands out and feeds each response back, until a
 * different code arrives. Static fields shared across calls hold the instance, the log config, the
 * cookie header, the HTTP timeout and a secure-clock flag.
 */
package com.brivolor.drmdlc.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.brivolor.drmdlc.api.exceptions.DrmAndroidPermissionMissingException;
import com.brivolor.drmdlc.api.exceptions.DrmClientInitFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmHttpAuthenticationRequired;
import com.brivolor.drmdlc.api.exceptions.DrmInvalidFormatException;
import com.brivolor.drmdlc.api.exceptions.DrmNotProtectedException;
import com.brivolor.drmdlc.api.exceptions.DrmNotSupportedException;
import com.brivolor.drmdlc.api.exceptions.DrmServerSoapErrorException;
import com.brivolor.drmdlc.api.exceptions.DrmUpdateRequiredException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public final class DxDrmDlc implements IDxDrmDlc, IDxDrmDlcDebug {

	/**
	 * Shared instance returned by every getDxDrmDlc call. It is assigned once permissions pass,
	 * but before the startup deletions and scheme selection run, so if those later steps throw, it
	 * stays stored and later calls return it without retrying them.
	 */
	private static IDxDrmDlc g_dxDrmDlc = null;
	/**
	 * Guards initLogSettings so the config file is written once per process, by the first instance
	 * constructed; a log config passed to a later getDxDrmDlc call changes mLogConfig but not the
	 * file.
	 */
	private static boolean bInitialized = false;
	private static DxLogConfig mLogConfig = null;
	/**
	 * Header line built by setCookies, in the form "Cookie: a; b"; while it is null, the HTTP
	 * requests in jniHandleHttpAvailableAction carry no cookie header.
	 */
	private static String mCookies = null;
	/**
	 * Set to true only after performSecClockSet succeeds, and nothing in this class sets it back,
	 * so verifySecClockSet reports whether any successful set happened in this process.
	 */
	private static boolean g_isClockSet = false;

	/**
	 * Scheme names compared against the lower-cased Uri scheme in performPersonalization; http and
	 * https, with "://" appended, are also the prefixes that send executeInitiator down the URL
	 * path.
	 */
	private static final String URI_SCHEME_HTTP = "http";
	private static final String URI_SCHEME_FILE = "file";
	private static final String URI_SCHEME_RSTP = "rstp";
	private static final String URI_SCHEME_HTTPS = "https";
	private static final String URI_SCHEME_MMS = "mms";
	

	
	/**
	 * Same as the two-argument form with no log config, which leaves any log config stored earlier
	 * in place.
	 */
	public static synchronized IDxDrmDlc getDxDrmDlc(Context context) throws DrmClientInitFailureException, DrmAndroidPermissionMissingException{
		
		return getDxDrmDlc(context, null);
	}

	public static synchronized IDxDrmDlc getDxDrmDlc(Context context, DxLogConfig logConfig) throws DrmClientInitFailureException, DrmAndroidPermissionMissingException {

		printTraceString("getDxDrmDlc");

		// A null logConfig keeps the stored one; a non-null one replaces it even when the instance
		// already exists, though only the first construction writes it into the config file.
		if (logConfig != null){
			mLogConfig = logConfig;
		}

		if (g_dxDrmDlc == null) {
			// The constructor runs before the permission check, so the config file is written and
			// DxPlatformUtils gets the context even when the check then throws; in that case
			// g_dxDrmDlc stays null and the next call builds a new instance.
			DxDrmDlc dxDrm = new DxDrmDlc(context);
			// Passing true forces the check on every SDK level at init, while later calls through
			// checkPermissions() check only on Android M and above.
			checkPermissions(context, true);
			g_dxDrmDlc = dxDrm;

			// Runs whichever startup deletions the native flags ask for, then makes PlayReady
			// active; setActiveDrmScheme turns every failure into DrmNotSupportedException, which
			// is rethrown here as DrmClientInitFailureException with a general-failure status.
			dxDrm.postUpgrade();
			try {
				dxDrm.setActiveDrmScheme(IDxDrmDlc.DrmScheme.PLAYREADY);

			} catch (DrmNotSupportedException e) {
				throw new DrmClientInitFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
			
			}
			
		}
		// Every call, including one that returns the existing instance, hands the latest context
		// to the broadcast receiver.
		DxBroadcastReceiver.getDxBroadcastReceiver().setContext(context);
		
		return g_dxDrmDlc;
	}
	
	
	/**
	 * With isInit true the check runs on every SDK level; otherwise it runs only on Android M and
	 * above.
	 */
	private static void checkPermissions(Context context, boolean isInit) throws DrmAndroidPermissionMissingException {
		if (isInit || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkPermissions(context);
		}
	}
	
	/**
	 * Uses the context the constructor stored in DxPlatformUtils; below Android M it returns
	 * without checking, since permissions there are granted at install time.
	 */
	private static void checkPermissions() throws DrmAndroidPermissionMissingException {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkPermissions(DxPlatformUtils.getContext());
		}
	}
	
	private static void checkPermissions(Context context) throws DrmAndroidPermissionMissingException {
		
		// The five permissions checked; if any one is not granted, the call throws.
		String [] permissionsList = new String [] {
			"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
			"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
			"android.permission.READ_PHONE_STATE"
		};

		int i = 0;
		// Scratch array with room for 25 names, more than the five checked, so i never runs past
		// its end; the missing names are then copied into an array of exact size. Example: if only
		// BLUETOOTH and READ_PHONE_STATE are denied, i ends at 2 and the exception carries those
		// two names in list order.
		String[] missingPermissionsTmp = new String[25];

		for (String permission : permissionsList) {
			if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				missingPermissionsTmp[i] = permission;
				i++;
			}
		}

		if (i > 0) {
			String[] missingPermissions = new String[i];
			for (int j = 0; j < i; j++) {
				missingPermissions[j] = missingPermissionsTmp[j];
			}
			throw new DrmAndroidPermissionMissingException(EDxDrmStatus.DX_ERROR_FATAL_ERROR, missingPermissions);
		}
	}
	
	
	/**
	 * The context is stored before init because generateConfigFile calls getDir on it; it is also
	 * shared through DxPlatformUtils for the no-argument permission check.
	 */
	private DxDrmDlc(Context context) throws DrmClientInitFailureException {
		this.context = context;
		DxPlatformUtils.setContext(context);

		this.init();
	}

	/**
	 * Returns the text of /assets/version.info on the classpath, taken from one read of at most
	 * 4096 bytes, or "N/A" when the resource is missing. An empty resource makes read return -1,
	 * the String constructor then throws, the catch swallows it and "N/A" is returned.
	 */
	private String getSoftwareVersion()
	{		
		String rc = "N/A";
		InputStream ins = null;

		try
		{
			ins = getClass().getResourceAsStream("/assets/version.info");
			byte data[] = new byte[4096];
			int len = 0;

			if(null != ins)
			{
				len = ins.read(data);
				rc = new String(data, 0, len);
			}
		}
		catch(Exception e)
		{
		}
		finally
		{
			if(null != ins)
			{
				try
				{
					ins.close();
				} 
				catch (IOException e)
				{
				}
			}
		}

		return rc;
	}

	@Override
	public String getDrmVersion() throws DrmGeneralFailureException {

		printTraceString("getDrmVersion");
		String textVersion = "";

		String softwareVersion = getSoftwareVersion();

		// The result joins the native core version and the version.info text with ";", as "Drm
		// Core Version : <core>;Dlc Adaptation Version : <text or N/A>".
		textVersion = "Drm Core Version : " + DxDrmDlcJniWrapper.GetDrmVersion();
		textVersion += ";" + "Dlc Adaptation Version : " + softwareVersion;

		return textVersion;
	}

	private Context context = null;

	/**
	 * When true, the private performPersonalization uses the bundled provisioning asset instead of
	 * the server call; only setClientSideTestPersonalization changes it.
	 */
	private boolean mPerformClientTestPersonalization = false;

	private static final String TAG = "DxDrmDlc";

	/**
	 * Written first into DxDrmConfig.txt, with the text from prepareConfigFileString after it.
	 */
	private static final String DEFAULT_CONFIG = "DisabledModules = 10\n" +
			"DebugLevel = 10\n" +
			"LogcatLogs = True\n" +
			"PeriodicObsoleteRightsCleanup = False\n" +
			"SkipContentDownloadAfterLicAcq = True\n" +
			"FirstPlayExpirationOneDateAsEndDate = True\n";

	/**
	 * Builds the text appended after DEFAULT_CONFIG. With no log config, the else branch adds
	 * "LogcatLogs = False" after the two settings. DebugLevel,
	 * LogcatLogs and DisabledModules repeat keys that DEFAULT_CONFIG already wrote earlier in the
	 * file.
	 */
	private String prepareConfigFileString(){

		String configString = "";
		configString = configString + "EnableLaunchBrowser = False\n";
		configString = configString + "ClearPlayReadyStoreAutomatically = False\n";
		if(mLogConfig != null) {
			configString += "KeyFileName = DxKeyFile.dat\n";
			configString += "LogcatLogs = True\n";
			configString = configString + "DebugLevel = " + mLogConfig.getLogLevel().getIntLogLevel() + "\n";
			configString = configString + "DisabledModules = " + mLogConfig.getDisableModules() + "\n";

			// Each log path line is written only when that path is set; initLogSettings then
			// creates the same paths as directories.
			if(mLogConfig.getHttpLogPath() != null){
				configString += "HttpLog = " + mLogConfig.getHttpLogPath() + "\n";
			}
			if(mLogConfig.getPlayReadyLogPath() != null){
				configString += "PlayReadyLog = " + mLogConfig.getPlayReadyLogPath() + "\n";
			}

		} else {
			configString += "LogcatLogs = False\n";
		}

		return configString;

	}

	/**
	 * Writes the config file, then creates the configured log directories. An IOException while
	 * writing is swallowed, so the directories are still created and construction goes on with
	 * whatever part of the file was written, if any.
	 */
	private void initLogSettings() {

		// create config file
		try {

			String text = prepareConfigFileString();
			generateConfigFile(text);
			

		} catch (IOException e) {
		}

		if(mLogConfig != null) {
			if (null != mLogConfig.getHttpLogPath()){
				File file = new File(mLogConfig.getHttpLogPath());
				file.mkdirs();
			}
			if (null != mLogConfig.getPlayReadyLogPath()){
				File file = new File(mLogConfig.getPlayReadyLogPath());
				file.mkdirs();
			}
		}
	}

	/**
	 * Runs the log setup only for the first instance constructed in the process.
	 */
	private void init() throws DrmClientInitFailureException {

		if (!bInitialized){
			initLogSettings();
			bInitialized = true;
		}
		
	}

	@Override
	public boolean isDrmContent(String fileName) throws
	FileNotFoundException, DrmAndroidPermissionMissingException {
		printTraceString("isDrmContent() fileName = " + fileName);
		checkPermissions();
		
	
		// A null or empty name throws FileNotFoundException with a message, and a path that does
		// not exist throws one without a message; only an existing path reaches the native check.
		if ((fileName == null) || (fileName.equals(""))){
			throw new FileNotFoundException("fileName is null or empty.");
		}

		if (!new File(fileName).exists()) {
			throw new FileNotFoundException();
		}

		boolean isDrmContent = DxDrmDlcJniWrapper.IsDrmContent(fileName);
		return isDrmContent;


	}

	@Override
	public boolean isDrmContent(Context context, Uri uri) throws
	FileNotFoundException, DrmAndroidPermissionMissingException {
		// uri.getPath() is read before anything else, so a null uri throws NullPointerException;
		// the permission check happens in the String overload, after the Uri is resolved.
		printTraceString("isDrmContent() uri = " + uri.getPath());

		String fileName = DxDrmUtils.resolveFile(context, uri);
		return isDrmContent(fileName);
	}

	@Override
	public IDxRightsInfo[] getRightsInfo(Context context, Uri uri) throws
	DrmGeneralFailureException,
	FileNotFoundException, DrmNotProtectedException,
	DrmInvalidFormatException, IOException,
	DrmCommunicationFailureException, DrmAndroidPermissionMissingException {

		printTraceString("getRightsInfo() uri = " + uri.getPath());
		
		checkPermissions();
		
		// Resolves the Uri to a path and delegates; the String overload and tryGetRightsInfo check
		// permissions again.
		return getRightsInfo(context,  DxDrmUtils.resolveFile(context, uri));

	}

	@Override
	public void renewRights(String fileName, String serverUrl) throws
	DrmGeneralFailureException,
	FileNotFoundException, DrmNotProtectedException, 
	DrmInvalidFormatException, IOException,
	DrmServerSoapErrorException, 
	DrmCommunicationFailureException, DrmAndroidPermissionMissingException {
		// Renewal is acquisition with no custom data.
		acquireRights(fileName, serverUrl, null);
	}

	@Override
	public void renewRights(Context context, Uri uri, String serverUrl) throws
	DrmGeneralFailureException,
	FileNotFoundException, DrmNotProtectedException, 
	DrmInvalidFormatException, IOException,
	DrmServerSoapErrorException, 
	DrmCommunicationFailureException, DrmAndroidPermissionMissingException {
		acquireRights(context, uri, serverUrl, null);
	}
	
	
	@Override
	public void acquireRights(String fileName, String serverUrl, String customData) throws
	DrmGeneralFailureException,
	FileNotFoundException, DrmNotProtectedException, 
	DrmInvalidFormatException, IOException,
	DrmServerSoapErrorException, 
	DrmCommunicationFailureException, DrmAndroidPermissionMissingException {
			
		printTraceString("acquireRights() fileName = " + fileName);

		checkPermissions();
		
		// The native result goes through handleDrmResult, so a license exchange that needs the
		// network runs the whole HTTP loop inside this call before it returns or throws.
		int rc = DxDrmDlcJniWrapper.AcquireRights(fileName, serverUrl, customData);

		handleDrmResult(rc);

	}


	@Override
	public void acquireRights(Context context, Uri uri, String serverUrl, String customData) throws
	DrmGeneralFailureException,
	FileNotFoundException, DrmNotProtectedException, 
	DrmInvalidFormatException, IOException,
	DrmServerSoapErrorException, 
	DrmCommunicationFailureException, DrmAndroidPermissionMissingException {
			
		printTraceString("acquireRights() uri = " + uri.getPath());

		acquireRights(DxDrmUtils.resolveFile(context, uri), serverUrl, customData);
	}
	
	@Override
	public IDxRightsInfo[] getRightsInfo(Context context, String fileName) throws
	DrmGeneralFailureException,
	FileNotFoundException, DrmNotProtectedException,
	DrmInvalidFormatException, IOException,
	DrmCommunicationFailureException, DrmAndroidPermissionMissingException {

		printTraceString("getRightsInfo() fileName = " + fileName);

		checkPermissions();

		
		// First query. It returns null when the native side reports no items, and that null skips
		// the clock check and is returned as is.
		IDxRightsInfo[] rights =  tryGetRightsInfo(context, fileName);
		
		if ((rights != null) && (rights.length > 0)){
			boolean shouldClockBeSet = false;
			// One entry with SECURE_CLOCK_NOT_SET is enough to try setting the secure clock once;
			// the loop keeps going, but nothing in it clears the flag.
			for (int i=0; i < rights.length; i++){
				if (rights[i].getStatus() == IDxRightsInfo.RightsStatus.SECURE_CLOCK_NOT_SET){
					shouldClockBeSet = true;
				}
			}
			
			
			if (shouldClockBeSet){
				try {

					// On success the flag is cleared, so the rights are read again with the clock
					// set. SOAP, HTTP-authentication and general failures are only logged and the
					// first result is returned, while communication and permission failures reach
					// the caller.
					this.performSecClockSet();
					shouldClockBeSet = false;

				} catch (DrmServerSoapErrorException e) {
					Log.e(TAG, "performSecClockSet: DrmServerSoapErrorException");
				
					
				} catch (DrmHttpAuthenticationRequired e) {
					Log.e(TAG, "performSecClockSet: DrmHttpAuthenticationRequired");
			
				} catch (DrmGeneralFailureException e) {
					Log.e(TAG, "performSecClockSet: DrmGeneralFailureException");
								}

				if (!shouldClockBeSet){
					rights =  tryGetRightsInfo(context, fileName);

				}

			}
		}
		

		return rights; 
	}
	
	public IDxRightsInfo[] tryGetRightsInfo(Context context, String fileName) throws
	DrmGeneralFailureException,
	FileNotFoundException, 	DrmNotProtectedException, 
	DrmInvalidFormatException, IOException, DrmAndroidPermissionMissingException 
	{

		checkPermissions();
		
		// Prepares the native rights query for the file. An error result throws through
		// handleDrmResult before any item is built, and a communication failure is recast as
		// DrmGeneralFailureException because this method does not declare the former.
		int ret = DxDrmDlcJniWrapper.RiPrepareForRightsInfo(fileName);

		try {
			handleDrmResult(ret);

		} catch (DrmCommunicationFailureException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
			throw new DrmGeneralFailureException();

		}

		IDxRightsInfo[] dxRightsInfo = null;
		int numberOfItems = DxDrmDlcJniWrapper.RiGetNumberOfItems();
		if (numberOfItems > 0){
			// Each DxRightsInfo is created with its item index, and all of them are built before
			// RiTerminateRightsInfo runs. A count of zero or less gives null, not an empty array.
			dxRightsInfo = new IDxRightsInfo[numberOfItems];
			for(int i=0; i < dxRightsInfo.length; i++){
				DxRightsInfo item = new DxRightsInfo(i);
				dxRightsInfo[i] = item;
			}
		}
		
		DxDrmDlcJniWrapper.RiTerminateRightsInfo();
		

		return dxRightsInfo; 
	}



	@Override
	public boolean verifyRights(Context context, Uri uri)
	throws 
	DrmInvalidFormatException, DrmGeneralFailureException, IllegalArgumentException,
	FileNotFoundException, IOException, DrmAndroidPermissionMissingException {

		printTraceString("verifyRights() uri = " + uri.getPath());
		boolean bRightsVerified = false;

		checkPermissions();
		
		String fileName = DxDrmUtils.resolveFile(context, uri);

		// verifyRights returns false only in case FILE_CHECK_FAILED (ret = 1001)
		bRightsVerified = verifyRights(fileName);

		return bRightsVerified;
	}

	@Override
	public boolean verifyRights(String fileName)
	throws 
	DrmInvalidFormatException, DrmGeneralFailureException, IllegalArgumentException,
	FileNotFoundException, IOException, DrmAndroidPermissionMissingException {
		printTraceString("verifyRights() fileName = " + fileName);

		checkPermissions();
		
		boolean bRightsVerified = false;
		
		// Unlike isDrmContent, a null or empty name throws IllegalArgumentException, and the
		// native call runs without checking that the file exists.
		if ((fileName == null) || (fileName.equals(""))){
			throw new IllegalArgumentException();
		}

		int result = DxDrmDlcJniWrapper.VerifyRights(fileName);
	
		// The converted code picks the branch, but handleDrmResult is given the raw result, which
		// it converts again itself.
		int resultCode = DxDrmDlcJniWrapper.GetJniResultCodeFromDrmResult(result);


		if(resultCode == DxJniResultCodes.DX_JNI_CODE_SUCCESS) {
			bRightsVerified = true;
		} else if (resultCode == DxJniResultCodes.DX_JNI_CODE_NO_RIGHTS) 
		{
			bRightsVerified = false;

		}else{

			// Any other code throws through handleDrmResult, except HTTP_AVAILABLE, which runs the
			// HTTP loop; if that loop ends without an exception the method returns false.
			// Communication and not-protected results are recast because this method does not
			// declare them.
			try {
				handleDrmResult(result);
			}catch (DrmCommunicationFailureException e) {
				Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
				throw new DrmGeneralFailureException();
			}catch (DrmNotProtectedException e) {
				Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
				throw new DrmGeneralFailureException();
			}
			
		}

		return bRightsVerified;
	}

	@Override
	public void deleteRights(Context context,Uri uri) throws 
	DrmGeneralFailureException, FileNotFoundException,
	DrmNotProtectedException, DrmInvalidFormatException, IOException, DrmAndroidPermissionMissingException {
		printTraceString("deleteRights() uri = " + uri.getPath());

		checkPermissions();
		
		int deleteRightsResult = DxDrmDlcJniWrapper.DeleteRights(DxDrmUtils.resolveFile(context, uri));

		try {
			// The Uri string, not the resolved path, is passed so that a not-protected result
			// names the Uri in its exception.
			handleDrmResult(deleteRightsResult, uri.toString());
		}
		catch (DrmCommunicationFailureException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
			throw new DrmGeneralFailureException();
		}
	}

	@Override
	public void deleteRights(String fileName) throws 
	DrmGeneralFailureException, FileNotFoundException,
	DrmNotProtectedException, DrmInvalidFormatException, DrmAndroidPermissionMissingException {
		checkPermissions();
		// The name goes through DxDrmUtils.parsDrmFileName before the native call, while the
		// exception message keeps the name as the caller gave it.
		int deleteRightsResult = DxDrmDlcJniWrapper.DeleteRights(DxDrmUtils.parsDrmFileName(fileName));

		try {
			handleDrmResult(deleteRightsResult, fileName);
		}
		catch (DrmCommunicationFailureException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
			throw new DrmGeneralFailureException();
		}
	}





	private void generateConfigFile(String text) throws IOException{

		// Overwrites DxDrmConfig.txt in the app-private DxDrm directory, which getDir creates when
		// absent. It writes DEFAULT_CONFIG and then text, both in the platform default charset,
		// and the stream is closed even when a write fails.
		File file = context.getDir("DxDrm", Context.MODE_PRIVATE);
		String filename = file + "/DxDrmConfig.txt";
		FileOutputStream fos;

		fos = new FileOutputStream(filename);
		try {
			fos.write(DEFAULT_CONFIG.getBytes());

			if (text != null) {
				fos.write(text.getBytes());
			}
		} finally {
			fos.close();
		}

	}





	@Override
	public final void performPersonalization(String personalizationId, String serverUrl, String challengeCustomData)
	throws DrmNotSupportedException, DrmUpdateRequiredException, DrmGeneralFailureException, NullPointerException, 
	DrmCommunicationFailureException,DrmAndroidPermissionMissingException {


		// The caller's custom data becomes the public part and no internal data is sent; only
		// PlayReady is accepted here, and the private overload checks the scheme again.
		String publicCustomData = challengeCustomData;
		String internalData = null;
		EDxDrmScheme drmScheme = DxDrmDlcJniWrapper.getActiveDrmScheme();

		// Check if current active DRM is PlayReady
		if(drmScheme.equals(EDxDrmScheme.DX_SCHEME_PLAYREADY))
		{
			performPersonalization(personalizationId, serverUrl, publicCustomData, internalData);
		}else{
			throw new DrmNotSupportedException();
		}

	}

	private void performLocalPersonalization() throws DrmGeneralFailureException{

		// Every exception, including the DrmNotSupportedException thrown for a scheme other than
		// PlayReady, is caught and printed, so this method never throws one. Callers learn of a
		// failure only through the personalizationVerify check that follows in
		// performPersonalization.
		try{
			EDxDrmScheme drmScheme = DxDrmDlcJniWrapper.getActiveDrmScheme();

			// Check if current active DRM is PlayReady
			if(!drmScheme.equals(EDxDrmScheme.DX_SCHEME_PLAYREADY)){

				throw new DrmNotSupportedException();
			}

			AssetManager am = context.getAssets();
			InputStream fs = am.open("PlayReady/provisioning.dat");
			// The asset is copied with one read into an 8000-byte buffer, so at most 8000 bytes,
			// and only as many as that read returned, reach provisioning.dat.
			byte[] buffer = new byte[8000];
			int read = fs.read(buffer);
			fs.close();
			File file = context.getDir("DxDrm", Context.MODE_PRIVATE);
			String filename = file + "/provisioning.dat";
			FileOutputStream fos;

			fos = new FileOutputStream(filename);
			try {
				fos.write(buffer,0,read);
			} finally {
				fos.close();
			}


			// The native call gets the DxDrm directory that now holds provisioning.dat, not the
			// file's own path.
			String path = file.toString();
			DxDrmDlcJniWrapper.PerformLocalPersonalization(path);

		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean personalizationVerify() throws DrmAndroidPermissionMissingException {

		printTraceString("personalizationVerify()");

		checkPermissions();
		
		return DxDrmDlcJniWrapper.PersonalizationVerify();
	}


	/**
	 * Runs only from the first construction in getDxDrmDlc. Each deletion is chosen by its own
	 * native flag, and each deletion method checks permissions again.
	 */
	private void postUpgrade() throws DrmAndroidPermissionMissingException {

		// Delete personalization
		if(isDeletePersonalizationUponStartup()) {
			deletePersonalization();
		}

		// Delete PlayReady secure store
		if(isDeletePlayReadyStoreUponStartup()) {
			deletePlayReadyStore();
		}
	}

	private boolean isDeletePersonalizationUponStartup()
	{
		return DxDrmDlcJniWrapper.IsDeletePersonalizationUponStartup();
	}

	private boolean isDeletePlayReadyStoreUponStartup()
	{
		return DxDrmDlcJniWrapper.IsDeletePlayReadyStoreUponStartup();
	}

	@Override
	public void deletePersonalization() throws DrmAndroidPermissionMissingException{

		printTraceString("deletePersonalization()");

		checkPermissions();
		
		DxDrmDlcJniWrapper.DeletePersonalization();
	}

	@Override
	public void deletePlayReadyStore() throws DrmAndroidPermissionMissingException {

		printTraceString("deletePlayReadyStore()");

		checkPermissions();
		
		DxDrmDlcJniWrapper.DeletePlayReadyStore();
	}
	
	@Override
	public void setClientSideTestPersonalization(boolean enable) {

		printTraceString("setClientSideTestPersonalization() enable = " + enable);

		// Changes no native state; it takes effect on the next performPersonalization.
		mPerformClientTestPersonalization = enable;

	}

	@Override
	public IDxDrmDlcDebug getDebugInterface(){

		printTraceString("getDebugInterface()");

		// The same object serves both interfaces, so debug calls share all state with the main
		// interface.
		return this;
	}

	@Override
	public DxLogConfig getLogsConfiguration(){

		printTraceString("getLogsConfiguration");

		return mLogConfig;
	}

	private static void printTraceString(String str) {
	}

	@Override
	public void importDrmObject(Uri uri) 
	throws DrmGeneralFailureException, FileNotFoundException,
	DrmServerSoapErrorException, DrmCommunicationFailureException, DrmAndroidPermissionMissingException {
		// An IOException, such as a missing file, reaches the caller as FileNotFoundException.
		try {
			executeInitiator(uri);
			
		} catch (IOException e) {
			throw new FileNotFoundException(uri.toString());
		}
		
	}
	
	@Override
	public void importDrmObject(String path) 
	throws DrmGeneralFailureException, FileNotFoundException,
	DrmServerSoapErrorException, DrmCommunicationFailureException, DrmAndroidPermissionMissingException {
		try {
			// Same conversion as the Uri overload: an IOException becomes a FileNotFoundException
			// that carries the path.
			executeInitiator(path);
			
		} catch (IOException e) {
			throw new FileNotFoundException(path);
		}
		
	}

	@Override
	public void executeInitiator(String fileNameOrUrl) throws
	DrmGeneralFailureException, FileNotFoundException,
	DrmServerSoapErrorException, IOException, DrmCommunicationFailureException, DrmAndroidPermissionMissingException {

		checkPermissions();
		
		// The prefix test is case-sensitive, so a string with an upper-case HTTPS prefix is
		// treated as a file path, fails the exists check and ends in IOException.
		if (fileNameOrUrl.startsWith(URI_SCHEME_HTTP + "://") || fileNameOrUrl.startsWith(URI_SCHEME_HTTPS + "://")){
					
			Uri uri = Uri.parse(fileNameOrUrl);
			printTraceString("executeInitiator() uri = " + uri.getPath());
			executeInitiatorFromUrl(uri);
		}
		else {
			// A local file is passed to the native code by path, and a missing file throws a plain
			// IOException, which importDrmObject turns into FileNotFoundException. A
			// FileNotFoundException from handleDrmResult passes through, while invalid-format and
			// not-protected results become DrmGeneralFailureException.
			File file = new File(fileNameOrUrl);
			if (file != null && file.exists()) {
				printTraceString("executeInitiator() fileName = " + fileNameOrUrl);
				
				int result = DxDrmDlcJniWrapper.ExecuteInitiatorWithFile(fileNameOrUrl);
				
				try {
					handleDrmResult(result);
				}
				catch (DrmInvalidFormatException e) {
					Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
					throw new DrmGeneralFailureException();
				}
				catch (DrmNotProtectedException e) {
					Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
					throw new DrmGeneralFailureException();
				}
			}
			else {
				throw new IOException();
			}
		}

	}
	
	@Override
	public void executeInitiator(Uri uri) throws
	DrmGeneralFailureException, FileNotFoundException,
	DrmServerSoapErrorException, IOException, DrmCommunicationFailureException, DrmAndroidPermissionMissingException 
	{
		
		// A Uri that is not http or https is resolved to its file path, as the other Uri
		// overloads do.
		if(!uri.toString().startsWith(URI_SCHEME_HTTP + "://") && !uri.toString().startsWith(URI_SCHEME_HTTPS + "://")) {
			executeInitiator(DxDrmUtils.resolveFile(context, uri));
			return;
		}
		printTraceString("executeInitiator() uri = " + uri.getPath());
		executeInitiatorFromUrl(uri);
	}

	@Override
	public IDxChallenge generatePersonalizationChallenge(String serverUrl, String customData) throws DrmGeneralFailureException, DrmAndroidPermissionMissingException {

		checkPermissions();
		
		int challengeHandle = DxDrmDlcJniWrapper.GeneratePersonalizationChallenge(serverUrl, customData);
		
		// A handle of 0 means the native side produced no challenge. Any other value is wrapped in
		// a DxChallenge marked as a personalization challenge.
		if (0 == challengeHandle) {
			
			throw new DrmGeneralFailureException("failed to generate personalization challenge.");
		
		}
		
		return new DxChallenge(challengeHandle, true /* isPersonalization */);
	}

	@Override
	public IDxChallenge generateChallengeFromInitiator(String initiatorInput) throws DrmGeneralFailureException, DrmAndroidPermissionMissingException {

		checkPermissions();
		
		// Same handle rule as the other challenge methods: 0 throws, with the initiator text in
		// the message.
		int challengeHandle = DxDrmDlcJniWrapper.GenerateChallengeFromInitiator(initiatorInput); 
		
		if (0 == challengeHandle) {
			
			throw new DrmGeneralFailureException("failed to generate challenge for initiator: " + initiatorInput);
		
		}
		
		return new DxChallenge(challengeHandle);
	}

	@Override
	public IDxChallenge generateLicenseChallengeFromContent(String contentId, String customData) throws DrmGeneralFailureException, DrmAndroidPermissionMissingException {

		checkPermissions();
		
		int challengeHandle = DxDrmDlcJniWrapper.GenerateLicenseChallengeFromContent(contentId, customData); 
		
		if (0 == challengeHandle) {
			
			throw new DrmGeneralFailureException("failed to generate challenge for content: " + contentId);
		
		}
		
		return new DxChallenge(challengeHandle);
	}

	@Override
	public IDxChallenge generateLicenseChallengeFromContent(String contentId) throws DrmGeneralFailureException, DrmAndroidPermissionMissingException {
		
		
		// Delegates with null custom data.
		return generateLicenseChallengeFromContent(contentId, null);
	}

	@Override
	public IDxChallenge generateLicenseChallengeFromDrmHeader(String drmHeader) throws DrmGeneralFailureException, DrmAndroidPermissionMissingException {

		checkPermissions();
		
		int challengeHandle = DxDrmDlcJniWrapper.GenerateLicenseChallengeFromDrmHeader(drmHeader); 
		
		if (0 == challengeHandle) {
			
			throw new DrmGeneralFailureException("failed to generate challenge for DRM header: " + drmHeader);
		
		}
		
		return new DxChallenge(challengeHandle);
	}

	@Override
	public String getDeviceID() throws DrmAndroidPermissionMissingException {

		checkPermissions();
		
		String deviceID = DxDrmDlcJniWrapper.GetDeviceUniqueID();
		return deviceID;
	}

	@Override
	public IDxChallenge generateSecClockChallenge() throws DrmGeneralFailureException, DrmAndroidPermissionMissingException {

		checkPermissions();
		
		int challengeHandle = DxDrmDlcJniWrapper.GenerateSecClockChallenge();

		if (0 == challengeHandle) {
			
			throw new DrmGeneralFailureException("failed to generate secure clock challenge.");
		
		}

		return new DxChallenge(challengeHandle);

	}

	@Override
	public boolean verifySecClockSet(){

		// Reads the static flag only; it does not ask the native side.
		return g_isClockSet;

	}

	@Override
	public void performSecClockSet() throws DrmGeneralFailureException, DrmServerSoapErrorException, DrmHttpAuthenticationRequired, DrmCommunicationFailureException, DrmAndroidPermissionMissingException {

		printTraceString("performSecClockSet()");

		checkPermissions();
		
		int result = DxDrmDlcJniWrapper.PerformSecClockSet();

		try{
			// File-not-found, invalid-format and not-protected results are recast as general
			// failures, and communication failures propagate. The flag is set only when
			// handleDrmResult returns normally.
			handleDrmResult(result);
		}catch (FileNotFoundException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
			throw new DrmGeneralFailureException();

		} catch (DrmInvalidFormatException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
			throw new DrmGeneralFailureException();

		} catch (DrmNotProtectedException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
			throw new DrmGeneralFailureException();

		}

		g_isClockSet = true;
	}

	/**
	 * Builds one header line from all the cookies. Example: {"a=1", null, "b=2"} gives "Cookie:
	 * a=1; ; b=2", and the null entry in the caller's array is replaced by "". A null or empty
	 * array clears the cookie, while a null first entry is appended as the text "null".
	 */
	@Override
	public void setCookies(String[] cookies) throws DrmAndroidPermissionMissingException {

		checkPermissions();
		
		// cookies should look like that "Cookie: cookie1=hello world; cookie2=hi"

		if ((cookies != null) && (cookies.length > 0)){
			mCookies = "Cookie: " + cookies[0];
			for (int i = 1; i < cookies.length; i++){
				if (null == cookies[i])
					cookies[i] = "";
				mCookies = mCookies.concat("; " + cookies[i]);
			}
		}
		else
			mCookies = null;
	}

	@Override
	public void setConfigurationParams(EDxConfigurationParams configurationType, int val) throws DrmAndroidPermissionMissingException {
		checkPermissions();
		
		switch (configurationType)
		{
		case DX_DRM_OPERATION_NETWORK_TIMEOUT:
			// Clamps the timeout to 5 through 300 seconds: 2 becomes 5, 600 becomes 300 and 30
			// stays 30. The value goes into a static field, so it applies to every later HTTP
			// round of any call.
			int httpTimeoutInSec = val; // seconds

			if (httpTimeoutInSec < 5) {
				httpTimeoutInSec = 5;
			}
			if (httpTimeoutInSec > 5*60) {
				httpTimeoutInSec = 5*60;
			}

			mHttpTimeoutInSec = httpTimeoutInSec; // seconds

			break;

		// Other parameter types are ignored without error.
		default:
			break;
		}

	}

	public void setConfigurationParams(EDxConfigurationParams configurationType, String val) throws DrmAndroidPermissionMissingException {
		checkPermissions();
		
		switch (configurationType)
		{
		// Only the head-end URL is forwarded to the native side; other parameter types are
		// ignored.
		case CSP_VODRM_HEAD_END_URL:
			
			DxDrmDlcJniWrapper.setConfigurationParams(EDxConfigurationParams.CSP_VODRM_HEAD_END_URL, val );

			break;

		default:
			break;
		}

	}

	private void handleDrmResult(int result) throws
	DrmGeneralFailureException,
	DrmCommunicationFailureException, FileNotFoundException,
	DrmInvalidFormatException,
	DrmNotProtectedException{

		handleDrmResult(result, null);
	}

	private void handleDrmResult(int result, String fileName) throws
	DrmGeneralFailureException,
	DrmCommunicationFailureException, FileNotFoundException,
	DrmInvalidFormatException,
	DrmNotProtectedException {

		// Raw native results are first converted to JNI codes. Each code maps to one outcome:
		// return, a specific exception, the HTTP loop, or DrmGeneralFailureException for any code
		// not listed.
		int drmResultCode = DxDrmDlcJniWrapper.GetJniResultCodeFromDrmResult(result);

		switch (drmResultCode) {

		case DxJniResultCodes.DX_JNI_CODE_SUCCESS: {
			return;
		}

		case DxJniResultCodes.DX_JNI_CODE_EXEPTION_FILE_NOT_FOUND: {
			throw new FileNotFoundException();
		}

		case DxJniResultCodes.DX_JNI_CODE_EXEPTION_INVALID_FORMAT: {
			throw new DrmInvalidFormatException();
		}
		case DxJniResultCodes.DX_JNI_CODE_EXEPTION_NOT_PROTECTED: {
			// The file name, when the caller supplies one, goes into the exception; the
			// one-argument overload passes null.
			if (fileName != null){
				throw new DrmNotProtectedException(fileName);
			}
			else {
			throw new DrmNotProtectedException();
			}
		}

		// an HTTP exchange is required to complete the operation
		case DxJniResultCodes.DX_JNI_CODE_HTTP_AVAILABLE: {
			// After the loop the method returns normally; any failure during the exchange throws
			// from inside the loop.
			jniHandleHttpAvailableAction();
			break;
		}

		// all other error codes are mapped into DrmGeneralFailureException
		default: {

			throw new DrmGeneralFailureException();
		}

		}
	}

	private void jniHandleHttpAvailableAction() throws DrmGeneralFailureException,
	DrmCommunicationFailureException {

		// get data from the jni
		byte[][] httpRequestData = DxDrmDlcJniWrapper.GetHttpRequest();

		// Each round serves one request from the native side. The loop ends when GetHttpRequest
		// returns null or HandleHttpResponse gives a code other than HTTP_AVAILABLE.
		while (httpRequestData != null) {
			CDxHttpRequest httpRequest = new CDxHttpRequest(httpRequestData);
			HttpDataReader httpReader = new HttpDataReader(httpRequest, httpRequest.getHttpHeaders(), mHttpTimeoutInSec);
			if (mCookies != null){
				// Splitting "Cookie: a=1; b=2" on ": " gives the header name "Cookie" and the
				// value "a=1; b=2". The header is added before init, which is then called with the
				// request's headers.
				String paramsAndValue[] = mCookies.split(": ");
				httpRequest.addHeader(paramsAndValue[0], paramsAndValue[1]);
			}
			// send data and init
			httpReader.init(httpRequest.getHttpHeaders());

			// getting HttpResponse from HttpReader
			CDxHttpResponse httpReply = new CDxHttpResponse();
			httpReply.initwithHttpReader(httpReader);
			// The body buffer is sized from the reported body size, and its full length is handed
			// to HandleHttpResponse together with the HTTP status.
			byte[] httpBody = new byte[httpReply.GetHttpBodySize()];

			// reading body
			httpReply.ReadHttpBody(httpBody);

			// pass the HTTP result and body back to the lib
			int result = DxDrmDlcJniWrapper.GetJniResultCodeFromDrmResult(DxDrmDlcJniWrapper.HandleHttpResponse(httpReply.getHttpResult(), httpBody, httpBody.length));

			// The next request is fetched before the current reader is closed.
			if (result == DxJniResultCodes.DX_JNI_CODE_HTTP_AVAILABLE) {
				httpRequestData = DxDrmDlcJniWrapper.GetHttpRequest();
			}
			else {
				httpRequestData = null;
			}

			// The reader is closed every round, before the next request is sent or an exception is
			// thrown.
			httpReader.close();

			// The final code goes through handleDrmResult. Its file, format and not-protected
			// exceptions are recast as general failures because this method declares only general
			// and communication failures.
			if(result != DxJniResultCodes.DX_JNI_CODE_HTTP_AVAILABLE) {
				try {
					handleDrmResult(result);
				} catch (FileNotFoundException e) {
					Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
					throw new DrmGeneralFailureException();

				} catch (DrmInvalidFormatException e) {
					Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
					throw new DrmGeneralFailureException();

				} catch (DrmNotProtectedException e) {
					Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
					throw new DrmGeneralFailureException();

				}
			}
		}

	}

	/**
	 * HTTP timeout in seconds, 60 until setConfigurationParams stores a clamped value; each
	 * HttpDataReader is given it.
	 */
	private static int mHttpTimeoutInSec = 60;

	private void executeInitiatorFromUrl(Uri initiatorUrl) throws DrmGeneralFailureException, DrmCommunicationFailureException, DrmServerSoapErrorException {

		// The whole URL string is sent to the native code; a result asking for HTTP runs the
		// request loop inside handleDrmResult.
		int jniResult = DxDrmDlcJniWrapper.ExecuteInitiatorWithUrl(initiatorUrl.toString());
		
		try {
			handleDrmResult(jniResult);
		}
		catch (FileNotFoundException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
			throw new DrmGeneralFailureException();

		} catch (DrmInvalidFormatException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
			throw new DrmGeneralFailureException();

		} catch (DrmNotProtectedException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
			throw new DrmGeneralFailureException();

		}
		
	}

	private final void performPersonalization(String personalizationId, 
			String serverUrl,
			String publicCustomData, String internalData) 
	throws DrmNotSupportedException,
	DrmUpdateRequiredException,
	DrmGeneralFailureException, 
	NullPointerException, 
	DrmCommunicationFailureException, DrmAndroidPermissionMissingException 
	{
		checkPermissions();
		
		EDxDrmScheme drmScheme = DxDrmDlcJniWrapper.getActiveDrmScheme();

		// Check if current active DRM is PlayReady
		if(drmScheme.equals(EDxDrmScheme.DX_SCHEME_PLAYREADY))
		{
			// DeleteAssets runs before either personalization path, whether or not that path then
			// succeeds.
			DxDrmDlcJniWrapper.DeleteAssets();
		}

		if(!mPerformClientTestPersonalization) {

			printTraceString("performPersonalization() serverUrl = " + serverUrl + " publicCustomData = " + publicCustomData + " privateCustomData " + internalData);
			
			// A null id is sent as an empty string.
			if (personalizationId == null) {
				personalizationId = "";
			}

			Uri uri = Uri.parse(serverUrl);
			String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
			// schemes - http, https, file, rstp, MMS
			if (!scheme.equals(URI_SCHEME_HTTP) &&
					!scheme.equals(URI_SCHEME_HTTPS) &&
					!scheme.equals(URI_SCHEME_MMS) &&
					!scheme.equals(URI_SCHEME_RSTP) &&
					!scheme.equals(URI_SCHEME_FILE))
			{
				serverUrl = URI_SCHEME_HTTP + "://" + serverUrl;
			}
			

			int result = DxDrmDlcJniWrapper.PerformPersonalizationExtended(personalizationId, serverUrl, publicCustomData, internalData);
			
			try {
				handleDrmResult(result);
			}
			catch (FileNotFoundException e) {
				Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
				throw new DrmGeneralFailureException();

			} catch (DrmInvalidFormatException e) {
				Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
				throw new DrmGeneralFailureException();

			} catch (DrmNotProtectedException e) {
				Log.e(TAG, "Wrong exception was thrown.. Throwing general exception.");
				throw new DrmGeneralFailureException();

			}

		}else {
			// PlayReady 
			if(drmScheme.equals(EDxDrmScheme.DX_SCHEME_PLAYREADY))
			{
				// Local personalization is PlayReady only; any other scheme throws
				// DrmNotSupportedException.
				printTraceString("performing local personalization");
				performLocalPersonalization();
			}else{
				Log.e(TAG, "local personalization not supported.");

				throw new DrmNotSupportedException();
			}

		}
		
		// Both paths must leave personalizationVerify true, or DrmGeneralFailureException is
		// thrown; for the local path this check is the only failure signal.
		if (!personalizationVerify())
		{
			Log.e(TAG, "performPersonalization failed on verification");
			throw new DrmGeneralFailureException("performPersonalization failed on verification");
		}

		Log.i(TAG, "performPersonalization completed successfully");
	}

	private IDxChallenge generatePersonalizationChallenge(String personalizationId, String serverUrl, String customData) throws DrmGeneralFailureException, DrmAndroidPermissionMissingException {

		return generatePersonalizationChallenge(personalizationId, serverUrl);
	}

	private void setActiveDrmScheme(DrmScheme scheme) throws DrmNotSupportedException, DrmAndroidPermissionMissingException {
		checkPermissions();
		
		EDxDrmScheme dxDrmScheme;
		// The three scheme values map one to one; any other value becomes DX_SCHEME_UNKNOWN and is
		// still passed to the native call.
		switch(scheme) {
		case PLAYREADY:
			dxDrmScheme = EDxDrmScheme.DX_SCHEME_PLAYREADY;
			break;
		case WIDEVINE:
			dxDrmScheme = EDxDrmScheme.DX_SCHEME_WIDEVINE;
			break;
		case VODRM:
			dxDrmScheme = EDxDrmScheme.DX_SCHEME_VODRM;
			break;
		default:
			dxDrmScheme = EDxDrmScheme.DX_SCHEME_UNKNOWN;
		}

		int result = DxDrmDlcJniWrapper.setActiveDrmScheme(dxDrmScheme);
		
		// Every exception handleDrmResult can throw is recast as DrmNotSupportedException, so
		// callers see one failure type whatever code the native side gave.
		try {
			
			handleDrmResult(result);
			
		}
		catch (FileNotFoundException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing Drm Not Supported exception.");
			throw new DrmNotSupportedException();

		} catch (DrmInvalidFormatException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing Drm Not Supported exception.");
			throw new DrmNotSupportedException();

		} catch (DrmNotProtectedException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing Drm Not Supported exception.");
			throw new DrmNotSupportedException();

		} catch (DrmGeneralFailureException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing Drm Not Supported exception.");
			throw new DrmNotSupportedException();

		} catch (DrmCommunicationFailureException e) {
			Log.e(TAG, "Wrong exception was thrown.. Throwing Drm Not Supported exception.");
			throw new DrmNotSupportedException();

		}
	}

	private EDxDrmScheme getActiveDxDrmScheme() throws DrmAndroidPermissionMissingException {
		checkPermissions();
		return DxDrmDlcJniWrapper.getActiveDrmScheme();
	}

	private DrmScheme getActiveDrmScheme() throws DrmAndroidPermissionMissingException {
		
		checkPermissions();
		EDxDrmScheme dxScheme = this.getActiveDxDrmScheme();
		
		// DX_SCHEME_UNKNOWN, and any other value not listed, is reported as PLAYREADY.
		switch(dxScheme) {
		case DX_SCHEME_VODRM:
			return DrmScheme.VODRM;
			
		case DX_SCHEME_WIDEVINE:
			return DrmScheme.WIDEVINE;

		default:
			return DrmScheme.PLAYREADY;
		}
		
	}
	
	
    private DrmScheme[] getAvailableDrmScheme() throws DrmAndroidPermissionMissingException {
    	
    	checkPermissions();
    	
    	ArrayList<DrmScheme> drmList = new ArrayList();
    	
    	EDxDrmScheme[] availableDrmSchemes = DxDrmDlcJniWrapper.getAvailableDrmScheme();
    	
    	// Matching is by substring of the enum name, so DX_SCHEME_PLAYREADY yields PLAYREADY. The
    	// result follows the native array's order, with one entry per match.
    	for (EDxDrmScheme drmScheme : availableDrmSchemes) {
    		if (drmScheme.toString().contains(DrmScheme.WIDEVINE.toString())) {
    			drmList.add(DrmScheme.WIDEVINE);
    			
    		}
    		if (drmScheme.toString().contains(DrmScheme.PLAYREADY.toString())) {
    			drmList.add(DrmScheme.PLAYREADY);
    			
    		}
    		if (drmScheme.toString().contains(DrmScheme.VODRM.toString())) {
    			drmList.add(DrmScheme.VODRM);
    			
    		}
    	}
    	
    	return drmList.toArray(new DrmScheme[drmList.size()]);
    }
    
    private int getCurrentMaturityLevel() throws DrmAndroidPermissionMissingException, DrmNotSupportedException {
    	
        checkPermissions();

        // The maturity methods work only while VODRM is active and throw DrmNotSupportedException
        // otherwise.
        EDxDrmScheme drmScheme = DxDrmDlcJniWrapper.getActiveDrmScheme();

        // Check if current active DRM is VodRM
        if(drmScheme.equals(EDxDrmScheme.DX_SCHEME_VODRM)) {
        	return DxDrmDlcJniWrapper.getMaturityRatingThreshold();
        }
        else {
        	throw new DrmNotSupportedException();
        }
    }
    
    private void setCurrentMaturityLevel(int drmMaturityLevel) throws DrmAndroidPermissionMissingException, DrmNotSupportedException{
        checkPermissions();

        EDxDrmScheme drmScheme = DxDrmDlcJniWrapper.getActiveDrmScheme();

        // Check if current active DRM is VodRM
        if(drmScheme.equals(EDxDrmScheme.DX_SCHEME_VODRM)) {
        	// The level is passed through unchanged, with no range check on this side.
        	DxDrmDlcJniWrapper.setMaturityRatingThreshold(drmMaturityLevel);
        }
        else {
        	throw new DrmNotSupportedException();
        }
    }
    
    private int getMaximumMaturityLevel() throws DrmAndroidPermissionMissingException, DrmNotSupportedException {
    	checkPermissions();

        EDxDrmScheme drmScheme = DxDrmDlcJniWrapper.getActiveDrmScheme();

        // Check if current active DRM is VodRM
        if(drmScheme.equals(EDxDrmScheme.DX_SCHEME_VODRM)) {
        	return DxDrmDlcJniWrapper.getMaturityRatingMaxAuthorizedThreshold();
        }
        else {
        	throw new DrmNotSupportedException();
        }
    }
    
    private int getContentMaturityLevel(String keySeed) throws DrmAndroidPermissionMissingException, DrmNotSupportedException {

        checkPermissions();

        EDxDrmScheme drmScheme = DxDrmDlcJniWrapper.getActiveDrmScheme();

        // Check if current active DRM is VodRM
        if(drmScheme.equals(EDxDrmScheme.DX_SCHEME_VODRM)) {
        	// keySeed goes straight to the native lookup; no null or empty check is made here.
        	return DxDrmDlcJniWrapper.getContentMaturityRatingThreshold(keySeed);
        }
        else {
        	throw new DrmNotSupportedException();
        }
    }    
}
