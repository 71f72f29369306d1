package com.brivolor.drmdlc.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.File;

/**
 * Holds one process-wide Context. getDrmPath, getPackagePath, getPackageLibsArch and
 * getSystemVersion dereference it without a null check, so setContext must run before them.
 */
class DxPlatformUtils {
	
	@SuppressWarnings("unused")
	private static final String TAG = "DxPlatformUtils";

	private static Context gContext = null; 

	public static void setContext(Context context) {
		gContext = context;
	}

	public static Context getContext() {
		return gContext;
	}

	public static boolean isContentMimeTypeSupported(String mimeType) {
		// Should always use the context for this method
		if (gContext == null){
			return false;	
		}

		
		// The empty file URI plus the MIME type lets resolution depend on the type alone.
		// MATCH_DEFAULT_ONLY counts only activities that accept default-category intents.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromParts("file", "", null), mimeType);

		
		
		// Get all the apps that can handle this intent
		PackageManager  packageManager = gContext.getPackageManager();

		ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			
		// If there are available apps
		// Then return true, otherwise, return false;
		if (resolveInfo != null) {
			return true;
		}
			
		return false;
	}


	/**
	 * Always reports not roaming, regardless of network state.
	 */
	public static boolean isNetworkRoaming()throws DrmGeneralFailureException {
		return false;
	}

	public static String getIMSI() throws DrmGeneralFailureException {
		if (gContext == null) {
			// A missing context or telephony service is reported as a general-failure exception
			// rather than a null result.
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}

		// Get the subscriber id, which is the IMSI for GSM
		TelephonyManager tm = (TelephonyManager)gContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null){
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}
		return tm.getSubscriberId();

	}		
	
	public static String getIMEI() throws DrmGeneralFailureException {
		// Get the "IMEI" using the TelephonyManager
		// Should always use the context for this method
		if (gContext == null) {
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}

        TelephonyManager tm = (TelephonyManager)gContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null){
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}

		return tm.getDeviceId();
	}

	public static long getFreeSpaceInKB() {

		File file = null;
		StatFs statFs = null;

		// get external storage
		String sdcard = Environment.getExternalStorageDirectory().getPath();
		file = new File( sdcard);
		if (file.isDirectory() == false) {
			return 0;
		}

		statFs = new StatFs(file.getPath());
		// Four blocks are held back from the reported space. For example, 1000 available blocks of
		// 4096 bytes gives (996 * 4096) / 1024 = 3984 KB.
		int reservedBlk = 4;
		long freeBlks = Math.max(0, (long) (statFs.getAvailableBlocks() - reservedBlk));
		long blockSizeInByte = statFs.getBlockSize();
		return (freeBlks * blockSizeInByte ) / 1024;
	} 

	public static String getDrmPath() {
		// Using getDir to get the file path of the directory used for storing the secure files.
		File dir = gContext.getDir("DxDrm", Context.MODE_PRIVATE);
		return dir.getPath();
	}

	public static String getPackagePath() {

		ApplicationInfo appInfo = gContext.getApplicationInfo();
		String apkFullPathName = appInfo.sourceDir;
		// Drops the APK file name, so "/data/app/x-1/base.apk" becomes "/data/app/x-1".
		int pos = apkFullPathName.lastIndexOf("/");
		String path = apkFullPathName.substring(0,pos);
		return path;
	}

	public static String getPackageLibsArch() {
		ApplicationInfo info = gContext.getApplicationInfo();
		// Get library path e.g. "/data/app-lib/com.example-1/lib/armeabi"
		String nativeLibraryDir = info.nativeLibraryDir;

		// Split the path to folders and take the last one
		// e.g. "armeabi"
		String[] subStr = nativeLibraryDir.split("/");
		String arch = null;
		if ((subStr != null) && (subStr.length > 0)){
			arch = subStr[subStr.length-1];
		}
		return arch;
	}



	public static String getPlatformID() {
		return "Android Device Manifacturer";
	}

	public static String getSystemVersion() {
		// Use the TelephonyManager to get the device software version
		// Should always use the application context for any operation
		TelephonyManager tm = (TelephonyManager)gContext.getSystemService(Context.TELEPHONY_SERVICE);

		String sysSW = null;

		try {
			// Try to get the device software version
			// This operation may throw an exception, we'll ignore it
			// and simply use a default version
			sysSW = tm.getDeviceSoftwareVersion();
		} catch (Exception e) {
		}

		// Used when the version is unavailable or the query throws, so the result is never null.
		if (sysSW == null) {
			sysSW =  "12345";
		}

		return sysSW;

	}

	public static String getDeviceManifacturer() {
		return "Android Device Manifacturer";
	}
		

	public static String getWifiMAC() {
		try {
			// Any failure, including a null context or no Wi-Fi service, yields null.
			WifiManager wifiMan= (WifiManager)gContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiMan.getConnectionInfo();
			return info.getMacAddress();

		} catch (Exception ex) {
			return null;
		}
	}

	public static String getAndroidID() {
		try {

			int v = android.os.Build.VERSION.SDK_INT;

			// Only read when SDK_INT is above 5. An empty key constant or any exception gives
			// null.
			if (v > Build.VERSION_CODES.ECLAIR) {
				if (Settings.Secure.ANDROID_ID != null) { 
					String androidId = Settings.Secure.ANDROID_ID;
					if (androidId.length() > 0) { 
						String androidID =
								Settings.Secure.getString(gContext.getContentResolver(), 
										Settings.Secure.ANDROID_ID); 
						return androidID;
					}
				}
			}

			return null;
		} catch (Exception ex) {
			return null;
		}
	}

	// Available in Android 2.3 (SDK 9)
	// May throw an exception. We have wrapped it with try... block
	public static String getBuildSerial() {

		int ver = Build.VERSION.SDK_INT;

		String serial = null;
		try {

			// Build.SERIAL is read only when SDK_INT is above 8. An empty serial is reported as
			// null.
			if (ver > Build.VERSION_CODES.FROYO) { // Android 2.3
				if (Build.SERIAL != null) {
					serial = Build.SERIAL;
					if (serial.length() > 0) {
						return serial;
					}
				}
			}
			return null;

		} catch (Exception ex) {
			return null;
		}
	}


	public static String getDeviceModel() {
		return "Android Device Model";
	}


	public static String getDeviceRevision() {
		return "1";
	}
	
	public static String getDeviceManufacturerDlc() {
		return Build.MANUFACTURER;
	}
	
	public static String getDeviceModelDlc() {
		return Build.MODEL;
	}
	
	public static String getDeviceID() {
		return Build.ID;
	}
	
	public static String getDeviceDlc() {
		return Build.DEVICE;
	}
	
	public static String getProductDlc() {
		return Build.PRODUCT;
	}
	
	public static String getHardwareDlc() {
		return Build.HARDWARE;
	}
	
	public static int getVersionSDKDlc() {
		return Build.VERSION.SDK_INT;
	}
}
