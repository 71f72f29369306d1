/*
 * Checks the config file written when the agent is obtained without a log configuration. The file
 * holds the shared defaults plus three lines, the last of which switches logcat logging off after
 * the defaults switched it on.
 */
package com.brivolor.drmdlc.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DxDrmDlcDefaultConfigTest {

	@Test
	public void withoutLogConfigTheSettingsAndLogcatOffFollowTheDefaults() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(DxDrmDlcInitTest.PERMISSIONS);

		DxDrmDlc.getDxDrmDlc(app);

		assertEquals(DxDrmDlcInitTest.DEFAULTS + "EnableLaunchBrowser = False\nClearPlayReadyStoreAutomatically = False\nLogcatLogs = False\n", DxDrmDlcInitTest.readConfig(app));
	}
}
