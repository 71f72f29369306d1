/*
 * Checks that withholding one required permission makes getDxDrmDlc throw, with the exception
 * naming exactly that permission. All shared permissions are granted first and then one is denied,
 * so only that one can be missing.
 */
package com.brivolor.drmdlc.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.brivolor.drmdlc.api.exceptions.DrmAndroidPermissionMissingException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DxDrmDlcPermissionTest {

	@Test
	public void aWithheldPermissionIsNamed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(DxDrmDlcInitTest.PERMISSIONS);
		shadowOf(app).denyPermissions("android.permission.READ_PHONE_STATE");
		try {
			DxDrmDlc.getDxDrmDlc(app);
			// Reaching here means the agent was created despite the missing permission.
			fail();
		} catch (DrmAndroidPermissionMissingException e) {
			assertArrayEquals(new String[] {"android.permission.READ_PHONE_STATE"}, e.getMissingPermissions());
		}
	}
}
