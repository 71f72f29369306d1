/*
 * Tests the MediaDrm wrappers. Each one, given a null handle, answers null or does nothing instead
 * of throwing, and the scheme check and factory are tried against Robolectric's MediaDrm.
 */
package com.brivolor.drmdlc.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.media.MediaDrm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoMediaDrmTest {

	/**
	 * High and low halves of a scheme UUID, passed as two longs to the scheme check and the
	 * factory.
	 */
	private static final long WIDEVINE_MSB = 0xedef8ba979d64aceL;
	private static final long WIDEVINE_LSB = 0xa3c827dcd51d21edL;

	@Test
	public void wrappersAnswerNullForANullHandle() throws Exception {
		MediaDrm none = null;
		byte[] session = {1};
		assertNull(VoMediaDrm.openSession(none));
		assertNull(VoMediaDrm.getProvisionRequest(none));
		// The three calls vary only the last, semicolon-separated argument: four fields, three and
		// none.
		assertNull(VoMediaDrm.getKeyRequest(none, session, new byte[0], "video/mp4", MediaDrm.KEY_TYPE_STREAMING, "a;1;b;2"));
		assertNull(VoMediaDrm.getKeyRequest(none, session, new byte[0], "video/mp4", MediaDrm.KEY_TYPE_STREAMING, "a;1;b"));
		assertNull(VoMediaDrm.getKeyRequest(none, session, new byte[0], "video/mp4", MediaDrm.KEY_TYPE_STREAMING, ""));
		assertNull(VoMediaDrm.provideKeyResponse(none, session, new byte[0]));
		assertNull(VoMediaDrm.queryKeyStatus(none, session));
		assertNull(VoMediaDrm.getPropertyString(none, "vendor"));
		assertNull(VoMediaDrm.getPropertyByteArray(none, "deviceUniqueId"));
		assertNull(VoMediaDrm.getCryptoSession(none, session, "AES/CBC/NoPadding", "HmacSHA256"));
		// These void wrappers pass if they return without throwing.
		VoMediaDrm.closeSession(none, session);
		VoMediaDrm.provideProvisionResponse(none, new byte[0]);
		VoMediaDrm.restoreKeys(none, session, session);
		VoMediaDrm.removeKeys(none, session);
		VoMediaDrm.setPropertyString(none, "k", "v");
		VoMediaDrm.setPropertyByteArray(none, "k", session);
		VoMediaDrm.release(none);
	}

	@Test
	public void reachesRobolectricsMediaDrm() throws Exception {
		// Robolectric reports the scheme as unsupported; whatever the factory returns, openSession
		// on it gives null and release does not throw.
		assertFalse(VoMediaDrm.isCryptoSchemeSupported(WIDEVINE_MSB, WIDEVINE_LSB));
		MediaDrm drm = VoMediaDrm.mediaDrm(WIDEVINE_MSB, WIDEVINE_LSB);
		assertNull(VoMediaDrm.openSession(drm));
		VoMediaDrm.release(drm);
	}
}
