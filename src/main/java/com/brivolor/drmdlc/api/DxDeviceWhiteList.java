package com.brivolor.drmdlc.api;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *         Helper class to handle the whitelist file (whitelist.dat) and
 *         check the device information against whitelist entries.
 *         The file is read from the application assets under
 *         Widevine/whitelist.dat.
 * 
 */
@SuppressLint("DefaultLocale")
public final class DxDeviceWhiteList {

    /** Log indicator */
    private static final String TAG = "DxDrmDlc";

    /** Widevine white list file parameters needed for white list access */
    public static final String WHITE_LIST_DIRECTORY = "Widevine";
    public static final String WHITE_LIST_FILE_NAME = "whitelist.dat";
    
    /**
     * Returns true for every device.
     */
    public static boolean	isInTheList() {
	    return true;
	}

    /**
     * Compare a device information string to a white list string.
     * @param strDeviceInfo Device information String
     * @param strWhiteListEntry White list string to check
     * @return true if the device information is fit to a white list entry, false otherwise.
     */
    @SuppressLint("DefaultLocale")
    public static boolean IsEqual(String strDeviceInfo, String strWhiteListEntry) {
        // Any exception, such as a null argument, no ';' in the device string or a non-numeric
        // version, yields false.
        boolean res = false;
        try {                   
        	// An exact match ignores case.
        	if (strWhiteListEntry.toLowerCase().equals(
                    strDeviceInfo.toLowerCase())) { // Same string should apply
            	res = true;            
            } else {
				// Example: "maker;model;prod;dev;hw;19" becomes "maker;model;prod;dev;hw", cut at
				// the last ';'. The entry only has to contain this text, not start with it.
				String dlcWhiteListStr = strDeviceInfo.toLowerCase().substring(0,
						strDeviceInfo.lastIndexOf(";"));
				if (strWhiteListEntry.toLowerCase().contains(
						dlcWhiteListStr)) // Same prefix
				{
                    // An entry ending in '+' sets a minimum SDK. For
                    // "maker;model;prod;dev;hw;16+", ver is "16", which matches when 16 <= device
                    // SDK. Integer.decode also accepts forms like "0x10".
                    if (strWhiteListEntry.endsWith("+")) { // And the white list
						// + string is marked
						String ver = strWhiteListEntry.substring(
								strWhiteListEntry.lastIndexOf(";") + 1,
								strWhiteListEntry.length() - 1);

						if (Integer.decode(ver) <= DxPlatformUtils
								.getVersionSDKDlc()) {
							res = true;
						}
					}
				}
            } 
        	} catch (Exception e) {
        		Log.w(TAG, "DxDeviceWhiteList: failed to parse and check file");
        		res = false;
        	}            
        return res;
    }

    /**
     * Open a device white list reader. The white list is read from the
     * Widevine folder under the application assets.
     * @return A BufferReader for whitelist.dat
     */
    private static BufferedReader readWhiteListFile() throws IOException {

        // Opens the asset "Widevine/whitelist.dat". IOException is thrown if it is missing, and
        // the caller closes the reader.
        InputStream is = DxPlatformUtils.getContext().getAssets()
                .open(WHITE_LIST_DIRECTORY + "/" + WHITE_LIST_FILE_NAME);

        return new BufferedReader(new InputStreamReader(is));
    }

    /**
     * Get all the device data according to white list criteria
     * @return The device information. This information includes Manufacturer,
     * Model, Product, Device, Hardware and SDK version.
     */
    public static String getAllDeviceInformation() {

        // Six fields joined by ';' with the SDK version last and no trailing ';'. IsEqual depends
        // on the last ';' separating the version.
        String strDeviceInfo = "";

        strDeviceInfo = strDeviceInfo + DxPlatformUtils.getDeviceManufacturerDlc() + ";";
        strDeviceInfo = strDeviceInfo + DxPlatformUtils.getDeviceModelDlc() + ";";
        strDeviceInfo = strDeviceInfo + DxPlatformUtils.getProductDlc() + ";";
        strDeviceInfo = strDeviceInfo + DxPlatformUtils.getDeviceDlc() + ";";
        strDeviceInfo = strDeviceInfo + DxPlatformUtils.getHardwareDlc() + ";";
        strDeviceInfo = strDeviceInfo + DxPlatformUtils.getVersionSDKDlc();

        return strDeviceInfo;
    }

}
