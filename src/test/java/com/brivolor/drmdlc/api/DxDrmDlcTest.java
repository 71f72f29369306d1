/*
 * Runs each agent operation against a local DRM server, using files written to the app's files
 * folder. setUp fixes the Android ID so device-42 appears in every request body. It also builds a
 * header whose licence URL points at the server and embeds it in a content file and an initiator
 * file, while plain.txt holds none. The tests expect the server to refuse licences for kid-7, so
 * licence paths are checked through assertRefused, and the server's recorded requests show what
 * the agent sent.
 */
package com.brivolor.drmdlc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.provider.Settings;

import com.brivolor.drmdlc.api.exceptions.DrmBadChallengeTypeException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmNotProtectedException;
import com.brivolor.drmdlc.api.exceptions.DrmServerSoapErrorException;

import drmserver.DrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * The agent end to end: DxDrmDlc, the native core stand-in and the DRM server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DxDrmDlcTest {

	private Application app;
	private IDxDrmDlc agent;
	private DrmServer server;
	private String header;
	private File content;
	private File plain;
	private File initiator;

	/**
	 * Writes the text into the app's files folder, replacing any earlier file of that name, and
	 * returns the file.
	 */
	private File write(String name, String text) throws IOException {
		File file = new File(app.getFilesDir(), name);
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(DxDrmDlcInitTest.PERMISSIONS);
		// A fixed Android ID makes the DeviceId in every request body predictable.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
		agent = DxDrmDlc.getDxDrmDlc(app);
		server = new DrmServer(app.getFilesDir());
		// The server's port is only known once it has started, so the header is built here rather
		// than as a constant.
		header = "<WRMHEADER><KID>kid-7</KID><LA_URL>" + server.url("/license") + "</LA_URL></WRMHEADER>";
		content = write("movie.pyv", "media " + header + " data");
		plain = write("plain.txt", "no header here");
		initiator = write("initiator.xml", "<LicenseAcquisition>" + header + "</LicenseAcquisition>");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String lastBody() {
		List<DrmServer.Request> requests = server.requests();
		return requests.get(requests.size() - 1).body;
	}

	/**
	 * The exception must carry the server's fault text and the cannot-acquire-rights status.
	 */
	private void assertRefused(ThrowingRunnable call) {
		DrmServerSoapErrorException e = assertThrows(DrmServerSoapErrorException.class, call);
		assertEquals("<Fault>No licence can be issued for kid-7</Fault>", e.getSoapMessage());
		assertEquals(EDxDrmStatus.DX_ERROR_CANNOT_ACQUIRE_RIGHTS, e.getResult());
	}

	@Test
	public void personalizesFromTheServerAndDeletes() throws Exception {
		agent.getDebugInterface().deletePersonalization();
		agent.performPersonalization("perso-1", server.url("/perso"), "custom");
		assertTrue(agent.personalizationVerify());
		// The request body carries the given id, the Android ID and the custom data.
		assertEquals("<Personalization><Id>perso-1</Id><DeviceId>device-42</DeviceId><CustomData>custom</CustomData></Personalization>", lastBody());

		agent.getDebugInterface().deletePersonalization();
		assertFalse(agent.personalizationVerify());

		// A URL without its scheme, with null id and custom data, still personalizes, and the
		// request reaches the same path.
		agent.performPersonalization(null, server.url("/perso").substring("http://".length()), null);
		assertTrue(agent.personalizationVerify());
		assertEquals("/perso", server.requests().get(1).path);
	}

	@Test
	public void personalizesLocallyFromTheAsset() throws Exception {
		agent.getDebugInterface().deletePersonalization();
		// Local personalization is switched off again in finally, so later calls go to the server
		// even if this one throws.
		agent.getDebugInterface().setClientSideTestPersonalization(true);
		try {
			agent.performPersonalization(null, null, null);
		} finally {
			agent.getDebugInterface().setClientSideTestPersonalization(false);
		}
		assertTrue(agent.personalizationVerify());
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void tellsDrmContent() throws Exception {
		assertTrue(agent.isDrmContent(content.getPath()));
		assertFalse(agent.isDrmContent(plain.getPath()));
		assertTrue(agent.isDrmContent(app, Uri.fromFile(content)));
		assertFalse(agent.isDrmContent(app, Uri.fromFile(plain)));
		// An empty or missing path is a FileNotFoundException rather than false.
		assertThrows(FileNotFoundException.class, () -> agent.isDrmContent(""));
		assertThrows(FileNotFoundException.class, () -> agent.isDrmContent(content.getPath() + ".missing"));
	}

	@Test
	public void acquiresAndRenewsRightsWithCookiesAndGetsTheRefusal() throws Exception {
		agent.setConfigurationParams(EDxConfigurationParams.DX_DRM_OPERATION_NETWORK_TIMEOUT, 0);
		((DxDrmDlc) agent).setConfigurationParams(EDxConfigurationParams.CSP_VODRM_HEAD_END_URL, server.url("/headend"));
		// Cookies are cleared in finally so they do not carry over into the content-URI request
		// below.
		agent.setCookies(new String[] {"session=abc", "user=7"});
		try {
			assertRefused(() -> agent.acquireRights(content.getPath(), null, "cd-1"));
			// A licence URL given to the call overrides the header's, as the second recorded path,
			// /other, shows.
			assertRefused(() -> agent.acquireRights(app, Uri.fromFile(content), server.url("/other"), null));
			assertRefused(() -> agent.renewRights(content.getPath(), null));
			assertRefused(() -> agent.renewRights(app, Uri.fromFile(content), null));
		} finally {
			agent.setCookies(null);
		}
		// The provider maps items/1 to movie1.pyv, which is written next so that the content URI
		// resolves to a protected file.
		Robolectric.setupContentProvider(DxDrmUtilsTest.MediaProvider.class, "com.brivolor.test.media");
		write("movie1.pyv", "media " + header + " data");
		assertRefused(() -> agent.acquireRights(app, Uri.parse("content://com.brivolor.test.media/items/1"), null, null));
		List<DrmServer.Request> requests = server.requests();
		// Five requests: four from the calls inside the try and one through the content URI.
		assertEquals(5, requests.size());
		assertEquals("/license", requests.get(0).path);
		assertEquals("/other", requests.get(1).path);
		assertEquals("POST", requests.get(0).method);
		assertEquals(List.of("session=abc; user=7"), requests.get(0).headers.get("Cookie"));
		// The first request is a POST whose body wraps the header, the custom data and the device
		// id, in that order.
		assertEquals("<AcquireLicense>" + header + "<CustomData>cd-1</CustomData><DeviceId>device-42</DeviceId></AcquireLicense>",
				requests.get(0).body);

		// Content without a header is rejected as not protected.
		assertThrows(DrmNotProtectedException.class, () -> agent.acquireRights(plain.getPath(), null, null));
	}

	@Test
	public void executesInitiatorsFromFileAndUrl() throws Exception {
		assertRefused(() -> agent.executeInitiator(initiator.getPath()));
		assertRefused(() -> agent.importDrmObject(initiator.getPath()));
		assertRefused(() -> agent.executeInitiator(Uri.parse(server.url("/initiator.xml"))));
		List<DrmServer.Request> requests = server.requests();
		// Four requests: one licence request for each of the two file calls, then a GET for the
		// initiator and the licence request it leads to.
		assertEquals(4, requests.size());
		assertEquals("GET", requests.get(2).method);
		assertEquals("/initiator.xml", requests.get(2).path);
		assertEquals("/license", requests.get(3).path);

		assertRefused(() -> agent.executeInitiator(Uri.fromFile(initiator)));
		assertRefused(() -> agent.importDrmObject(Uri.fromFile(initiator)));

		// Failures differ by source. A file or URL that is not an initiator is a general failure,
		// a missing initiator path is an IOException, and a missing import is a
		// FileNotFoundException.
		assertThrows(DrmGeneralFailureException.class, () -> agent.executeInitiator(plain.getPath()));
		assertThrows(DrmGeneralFailureException.class, () -> agent.executeInitiator(server.url("/missing.xml")));
		assertThrows(IOException.class, () -> agent.executeInitiator(plain.getPath() + ".missing"));
		assertThrows(FileNotFoundException.class, () -> agent.importDrmObject(plain.getPath() + ".missing"));
		assertThrows(FileNotFoundException.class, () -> agent.importDrmObject(Uri.fromFile(new File(plain.getPath() + ".missing"))));
	}

	@Test
	public void reportsAndDeletesRights() throws Exception {
		// With every licence refused, the content has no rights: no info, and verification is
		// false.
		assertNull(agent.getRightsInfo(app, content.getPath()));
		assertNull(agent.getRightsInfo(app, Uri.fromFile(content)));
		assertFalse(agent.verifyRights(content.getPath()));
		assertFalse(agent.verifyRights(app, Uri.fromFile(content)));
		// An empty path is an illegal argument here, unlike isDrmContent, which reports a missing
		// file.
		assertThrows(IllegalArgumentException.class, () -> agent.verifyRights(""));
		assertThrows(DrmGeneralFailureException.class, () -> agent.verifyRights(plain.getPath()));

		agent.deleteRights(content.getPath());
		agent.deleteRights(app, Uri.fromFile(content));
		Uri plainUri = Uri.fromFile(plain);
		DrmNotProtectedException e = assertThrows(DrmNotProtectedException.class, () -> agent.deleteRights(app, plainUri));
		assertEquals(plainUri + " is not DRM protected.", e.getMessage());
		assertThrows(DrmNotProtectedException.class, () -> agent.deleteRights("http://host/file"));
	}

	@Test
	public void generatesChallenges() throws Exception {
		IDxChallenge perso = agent.generatePersonalizationChallenge(server.url("/perso"), "custom");
		assertEquals(server.url("/perso"), perso.getServerUrl());
		assertEquals("<Personalization><Id></Id><DeviceId>device-42</DeviceId><CustomData>custom</CustomData></Personalization>",
				new String(perso.getPersonalizationChallenge()));
		assertThrows(DrmBadChallengeTypeException.class, perso::getChallenge);
		agent.getDebugInterface().deletePersonalization();
		// Processing the response after deletion is enough to personalize again, and it returns
		// null.
		assertNull(perso.processServerResponse("<Certificate/>".getBytes()));
		assertTrue(agent.personalizationVerify());

		// Expected licence body. With no custom data the tags stay but are empty, which the
		// replace below produces.
		String licenseRequest = "<AcquireLicense>" + header + "<CustomData>cd</CustomData><DeviceId>device-42</DeviceId></AcquireLicense>";
		IDxChallenge[] licenseChallenges = {
			agent.generateChallengeFromInitiator(initiator.getPath()),
			agent.generateLicenseChallengeFromContent(content.getPath()),
			agent.generateLicenseChallengeFromContent(content.getPath(), "cd"),
			agent.generateLicenseChallengeFromDrmHeader(header)
		};
		// All four ways of building a licence challenge target the header's licence URL with the
		// AcquireLicense action.
		for (IDxChallenge challenge : licenseChallenges) {
			assertEquals(server.url("/license"), challenge.getServerUrl());
			assertEquals("AcquireLicense", challenge.getSoapAction());
			assertThrows(DrmBadChallengeTypeException.class, challenge::getPersonalizationChallenge);
		}
		assertEquals(licenseRequest, licenseChallenges[2].getChallenge());
		assertEquals(licenseRequest.replace("cd", ""), licenseChallenges[3].getChallenge());
		// A bare License response is rejected as a general failure.
		assertThrows(DrmGeneralFailureException.class, () -> licenseChallenges[0].processServerResponse("<License/>"));

		assertThrows(DrmGeneralFailureException.class, () -> agent.generateLicenseChallengeFromContent(plain.getPath()));
		assertThrows(DrmGeneralFailureException.class, () -> agent.generateChallengeFromInitiator(plain.getPath()));
		assertThrows(DrmGeneralFailureException.class, () -> agent.generateLicenseChallengeFromDrmHeader("no header"));
	}

	@Test
	public void setsTheSecureClock() throws Exception {
		IDxChallenge clock = agent.generateSecClockChallenge();
		// The clock challenge has no server URL, and processing a response returns null without
		// setting the clock.
		assertNull(clock.getServerUrl());
		assertNull(clock.processServerResponse("<Time/>"));
		assertFalse(agent.verifySecClockSet());
		agent.performSecClockSet();
		assertTrue(agent.verifySecClockSet());
	}

	@Test
	public void reportsVersionsAndDeviceId() throws Exception {
		// The version string joins the core and adaptation versions with a semicolon; the device
		// ID is the Android ID set in setUp.
		assertEquals("Drm Core Version : DxDrmDlcCore stand-in 1.0;Dlc Adaptation Version : 1.0.0", agent.getDrmVersion());
		assertEquals("device-42", agent.getDeviceID());
	}
}
