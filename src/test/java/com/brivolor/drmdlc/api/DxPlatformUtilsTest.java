/*
 * Tests the platform helpers that read device identifiers, paths and build facts, and the device
 * white-list matching. setUp hands DxPlatformUtils the application context, which its telephony
 * reads need. The white-list test sets every Build field it joins, so the device string is fixed.
 */
package com.brivolor.drmdlc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DxPlatformUtilsTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		DxPlatformUtils.setContext(app);
	}

	@Test
	public void readsTelephonyIdsAndFailsWithoutAContext() throws Exception {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow telephony manager supplies the IDs that the helpers read back.
		shadowOf(tm).setDeviceId("imei-1");
		shadowOf(tm).setSubscriberId("imsi-2");
		assertEquals("imei-1", DxPlatformUtils.getIMEI());
		assertEquals("imsi-2", DxPlatformUtils.getIMSI());

		// Clearing the context makes both reads fail with a general failure rather than a null
		// pointer.
		DxPlatformUtils.setContext(null);
		assertThrows(DrmGeneralFailureException.class, DxPlatformUtils::getIMEI);
		assertThrows(DrmGeneralFailureException.class, DxPlatformUtils::getIMSI);
	}

	@Test
	public void givesPathsAndDeviceFacts() {
		ApplicationInfo info = app.getApplicationInfo();
		// The package path is the folder of sourceDir, and the library architecture is the last
		// segment of nativeLibraryDir: here /data/app/x-1 and arm64.
		info.sourceDir = "/data/app/x-1/base.apk";
		info.nativeLibraryDir = "/data/app-lib/x-1/lib/arm64";
		assertEquals(app.getDir("DxDrm", 0).getPath(), DxPlatformUtils.getDrmPath());
		assertEquals("/data/app/x-1", DxPlatformUtils.getPackagePath());
		assertEquals("arm64", DxPlatformUtils.getPackageLibsArch());

		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-9");
		assertEquals("android-9", DxPlatformUtils.getAndroidID());
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "serial-3");
		assertEquals("serial-3", DxPlatformUtils.getBuildSerial());
		// An empty serial is reported as null.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "");
		assertEquals(null, DxPlatformUtils.getBuildSerial());
	}

	@Test
	public void matchesWhiteListEntries() {
		ShadowBuild.setManufacturer("Maker");
		ShadowBuild.setModel("Model");
		ShadowBuild.setProduct("prod");
		ShadowBuild.setDevice("dev");
		ShadowBuild.setHardware("hw");
		String device = DxDeviceWhiteList.getAllDeviceInformation();
		// The fields are joined with semicolons, ending with the SDK level.
		assertEquals("Maker;Model;prod;dev;hw;" + Build.VERSION.SDK_INT, device);

		// Matching ignores case.
		assertTrue(DxDeviceWhiteList.IsEqual(device, device.toUpperCase()));
		// A trailing + on the last field means that SDK level or higher: the current level
		// matches, the next one and x+ do not.
		assertTrue(DxDeviceWhiteList.IsEqual(device, "maker;model;prod;dev;hw;" + Build.VERSION.SDK_INT + "+"));
		assertFalse(DxDeviceWhiteList.IsEqual(device, "maker;model;prod;dev;hw;" + (Build.VERSION.SDK_INT + 1) + "+"));
		// Without +, a different level fails.
		assertFalse(DxDeviceWhiteList.IsEqual(device, "maker;model;prod;dev;hw;16"));
		assertFalse(DxDeviceWhiteList.IsEqual(device, "maker;model;prod;dev;hw;x+"));
		// A device string with no separator does not match another string.
		assertFalse(DxDeviceWhiteList.IsEqual("no separator", "other"));
	}
}
