/*
 * Checks that obtaining the agent with a log configuration writes the expected config file,
 * creates the PlayReady log folder and selects PlayReady. Its PERMISSIONS, DEFAULTS and readConfig
 * are shared by the other agent tests.
 */
package com.brivolor.drmdlc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DxDrmDlcInitTest {

	/**
	 * These are granted before every getDxDrmDlc call in these tests; withholding one makes the
	 * call throw, as DxDrmDlcPermissionTest shows.
	 */
	public static final String[] PERMISSIONS = {
		"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
		"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
		"android.permission.READ_PHONE_STATE"
	};

	/**
	 * Both config tests expect the file to start with these lines. Keys such as LogcatLogs and
	 * DebugLevel appear again further down, so the text is compared whole and in order.
	 */
	static final String DEFAULTS = "DisabledModules = 10\nDebugLevel = 10\nLogcatLogs = True\n"
			+ "PeriodicObsoleteRightsCleanup = False\nSkipContentDownloadAfterLicAcq = True\n"
			+ "FirstPlayExpirationOneDateAsEndDate = True\n";

	static String readConfig(Context context) throws Exception {
		return new String(Files.readAllBytes(new File(context.getDir("DxDrm", Context.MODE_PRIVATE), "DxDrmConfig.txt").toPath()));
	}

	@Test
	public void obtainsTheAgentWithItsConfigLogFoldersAndPlayReady() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(PERMISSIONS);
		String logPath = new File(app.getCacheDir(), "logs").getPath();
		DxLogConfig logConfig = new DxLogConfig(DxLogConfig.LogLevel.Info, 3, logPath, false);

		IDxDrmDlc agent = DxDrmDlc.getDxDrmDlc(app, logConfig);

		// A second call without a config returns the same agent.
		assertSame(agent, DxDrmDlc.getDxDrmDlc(app));
		assertSame(logConfig, agent.getDebugInterface().getLogsConfiguration());
		// The Info level shows up as DebugLevel = 40 and the 3 as DisabledModules = 3. PlayReady
		// logs go to a PlayReady folder under the given path.
		assertEquals(DEFAULTS + "EnableLaunchBrowser = False\nClearPlayReadyStoreAutomatically = False\n"
				+ "KeyFileName = DxKeyFile.dat\nLogcatLogs = True\nDebugLevel = 40\nDisabledModules = 3\n"
				+ "HttpLog = " + logPath + "\nPlayReadyLog = " + logPath + "/PlayReady\n", readConfig(app));
		assertTrue(new File(logPath + "/PlayReady").isDirectory());
		assertEquals(EDxDrmScheme.DX_SCHEME_PLAYREADY, DxDrmDlcJniWrapper.getActiveDrmScheme());
	}
}
