/*
 * Checks the player under Robolectric in three ways: how init sets the DRM library depending on
 * the library path, that events reach each registered listener once, and how an HDMI plug
 * broadcast stops playback. setUp grants the agent's permissions and obtains the agent before the
 * player is built. It also registers the same listener twice around a second one. Assertions read
 * the player's mIsPlaying field directly.
 */
package com.brivolor.vodx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivolor.drmdlc.api.DxDrmDlc;
import com.brivolor.drmdlc.api.DxDrmDlcInitTest;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VODXPlayerImplTest {

	/** Records the events that reach it. */
	static class Recorder implements VOCommonPlayerListener {
		/**
		 * A synchronized list, so events added on another thread can be read safely by the test
		 * thread.
		 */
		final List<VO_OSMP_CB_EVENT_ID> events = Collections.synchronizedList(new ArrayList<VO_OSMP_CB_EVENT_ID>());

		public VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID nID, int param1, int param2, Object obj) {
			events.add(nID);
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
		}

		public VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID nID, int param1, int param2, Object obj) {
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
		}
	}

	private Application app;
	private VODXPlayerImpl player;
	private Recorder first;
	private Recorder second;

	private static VOOSMPInitParam libraryAt(String path) {
		VOOSMPInitParam param = new VOOSMPInitParam();
		param.setLibraryPath(path);
		return param;
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(DxDrmDlcInitTest.PERMISSIONS);
		DxDrmDlc.getDxDrmDlc(app);
		player = new VODXPlayerImpl();
		first = new Recorder();
		second = new Recorder();
		// first is registered twice and second once; each must still record OPEN_FINISHED exactly
		// once, so a repeated registration must not lead to duplicate delivery.
		player.setOnEventListener(first);
		player.setOnEventListener(second);
		player.setOnEventListener(first);
	}

	private void initAndOpen() {
		assertEquals(VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE,
				player.init(VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, libraryAt(app.getFilesDir().getPath())));
		// The source does not have to exist on disk; the open call only needs init to have
		// succeeded first.
		assertEquals(VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE, player.open("file:///movie.pyv",
				VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC, VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT, new VOOSMPOpenParam()));
	}

	private void plugHdmi(boolean state) {
		// Idling the main looper makes any receiver registered on the main thread run before this
		// method returns.
		app.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", state));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initSetsTheDrmLibraryOrReportsTheError() {
		// The failing calls come first: a missing folder gives VO_OSMP_ERR_JNI with no library
		// set, and a null param gives VO_OSMP_ERR_UNKNOWN. Only the real files folder sets
		// voDRM_Brivolor_PlayReady.
		assertEquals(VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI,
				player.init(VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, libraryAt(app.getFilesDir() + "/missing")));
		assertEquals(null, player.getDRMLibrary());
		assertEquals(VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNKNOWN, player.init(VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, null));
		assertEquals(VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE,
				player.init(VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, libraryAt(app.getFilesDir().getPath())));
		assertEquals("voDRM_Brivolor_PlayReady", player.getDRMLibrary());
	}

	@Test
	public void opensAndFansEventsOutToEachListenerOnce() {
		initAndOpen();
		assertEquals(List.of(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED), first.events);
		assertEquals(first.events, second.events);
		assertEquals(VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE, player.stop());
		assertEquals(VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE, player.close());
		assertEquals(VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE, player.destroy());
	}

	@Test
	public void hdmiPluggedStopsThePlayerAndReportsDrmFailure() throws Exception {
		initAndOpen();
		// A false state leaves playback running and adds no event beyond OPEN_FINISHED.
		plugHdmi(false);
		assertTrue(player.mIsPlaying);
		assertEquals(1, first.events.size());

		plugHdmi(true);
		// The stop may happen off the test thread, so the test polls up to 50 times at 100 ms,
		// about 5 seconds.
		for (int i = 0; i < 50 && player.mIsPlaying; i++) {
			Thread.sleep(100);
		}
		assertFalse(player.mIsPlaying);
		assertEquals(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL, first.events.get(1));
		assertEquals(first.events, second.events);
		assertEquals(null, player.getDRMLibrary());

		// A second plug after the stop adds no event, so the count stays at 2.
		plugHdmi(true);
		assertEquals(2, first.events.size());
	}
}
