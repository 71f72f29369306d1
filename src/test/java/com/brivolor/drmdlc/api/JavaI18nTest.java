/*
 * Checks localized text. Durations and counts pick singular or plural with a unit, and strings
 * come from the app's resources when it defines them, otherwise from a built-in table.
 */
package com.brivolor.drmdlc.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JavaI18nTest {

	@Test
	public void givesLocalizedStringsFromTheAppOrTheBuiltInTable() {
		Application app = RuntimeEnvironment.getApplication();
		JavaI18n i18n = JavaI18n.getJavaI18n(app);

		assertEquals("1 second", i18n.DurationToString(1));
		assertEquals("5 minutes", i18n.DurationToString(5 * 60));
		// Three months is passed as 3 times 30 days of seconds, so a month here counts as 30 days.
		assertEquals("3 months", i18n.DurationToString(3 * 30 * 24 * 3600L));
		assertEquals("1 time", i18n.CountToString(1));
		assertEquals("3 times", i18n.CountToString(3));
		assertEquals("License Arrived", i18n.GetRightsArrivedString());
		assertEquals("Operation Failed", JavaI18n.GetString(app, JavaI18n.StringId.IDS_DX_ERROR_GENERAL_FAILURE));
		// src/test/res defines this one for the app
		assertEquals("Working on it", JavaI18n.GetString(app, JavaI18n.StringId.IDS_DX_OPERATION_PROCESSING));
	}
}
