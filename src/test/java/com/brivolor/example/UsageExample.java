/*
 * Runs the DRM agent's whole flow under Robolectric against an in-process HTTP DRM server, then
 * drives a player over the same content file, printing each step's result. The server listens on
 * the loopback address at a port the system picks, so every URL handed to the agent comes from
 * server.url(). The steps run in a fixed order: personalize, classify files, ask for a licence,
 * query rights, build a challenge, then init, open, stop, close and destroy the player.
 */
package com.brivolor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.brivolor.drmdlc.api.DxDrmDlc;
import com.brivolor.drmdlc.api.DxLogConfig;
import com.brivolor.drmdlc.api.IDxChallenge;
import com.brivolor.drmdlc.api.IDxDrmDlc;
import com.brivolor.drmdlc.api.exceptions.DrmServerSoapErrorException;
import com.brivolor.vodx.VODXPlayerImpl;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;

import drmserver.DrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The usage example: the flow that IDxDrmDlc describes, then the player, against the DRM server
 * stand-in. Run it with: mvn -q test -Dtest=UsageExample
 */
@RunWith(RobolectricTestRunner.class)
public class UsageExample {

	private static void print(String step, Object result) {
		System.out.println(step + ": " + result);
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the host app holds the permissions that the agent asks for
		shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
				"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.READ_PHONE_STATE");
		// GET requests are served from the files folder, the same folder that movie.pyv and
		// notes.txt are written to below.
		DrmServer server = new DrmServer(app.getFilesDir());
		try {
			DxLogConfig logConfig = new DxLogConfig(DxLogConfig.LogLevel.Info, 0, new File(app.getCacheDir(), "logs").getPath(), false);
			IDxDrmDlc agent = DxDrmDlc.getDxDrmDlc(app, logConfig);
			print("1. agent obtained", agent.getDrmVersion());

			// The server answers a POST that contains <Personalization> with 200 and a
			// <Certificate> that echoes the <DeviceId> it was sent.
			agent.performPersonalization("example", server.url("/personalization"), null);
			print("2. personalized against " + server.url("/personalization"), agent.personalizationVerify());

			// The header names key id movie-1 and puts the server's /license URL in LA_URL;
			// movie.pyv holds "media " followed by this header, while notes.txt holds no header,
			// so the two isDrmContent calls can be compared.
			String header = "<WRMHEADER><KID>movie-1</KID><LA_URL>" + server.url("/license") + "</LA_URL></WRMHEADER>";
			File content = new File(app.getFilesDir(), "movie.pyv");
			Files.write(content.toPath(), ("media " + header).getBytes());
			File plain = new File(app.getFilesDir(), "notes.txt");
			Files.write(plain.toPath(), "plain text".getBytes());
			print("3. isDrmContent(movie.pyv)", agent.isDrmContent(content.getPath()));
			print("   isDrmContent(notes.txt)", agent.isDrmContent(plain.getPath()));

			// The server answers every POST containing <AcquireLicense> with 500 and a <Fault>
			// naming the <KID> it finds, here movie-1; the catch prints the SOAP message carried
			// by the exception.
			try {
				agent.acquireRights(content.getPath(), null, null);
				print("4. acquireRights", "licence installed");
			} catch (DrmServerSoapErrorException e) {
				print("4. acquireRights refused by the server", e.getSoapMessage());
			}

			print("5. getRightsInfo", Arrays.toString(agent.getRightsInfo(app, content.getPath())));
			print("   verifyRights", agent.verifyRights(content.getPath()));

			IDxChallenge challenge = agent.generateLicenseChallengeFromContent(content.getPath());
			print("6. licence challenge server URL", challenge.getServerUrl());
			print("   licence challenge SOAP action", challenge.getSoapAction());

			VODXPlayerImpl player = new VODXPlayerImpl();
			VOOSMPInitParam initParam = new VOOSMPInitParam();
			// The library path is the files folder; the player test shows that a folder that does
			// not exist makes init return VO_OSMP_ERR_JNI.
			initParam.setLibraryPath(app.getFilesDir().getPath());
			print("7. player init", player.init(VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, initParam));
			print("   player open", player.open(content.getPath(), VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC,
					VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT, new VOOSMPOpenParam()));
			print("   player stop", player.stop());
			print("   player close", player.close());
			print("   player destroy", player.destroy());
		} finally {
			// Runs in finally so the listening socket is released even when a step throws; stop(0)
			// does not wait for exchanges still in progress.
			server.stop();
		}
	}
}
