/*
 * Tests the receiver's static helpers for settings, Bluetooth and test events under Robolectric.
 * setUp grants the Bluetooth permissions, hands the singleton the application context and calls
 * reset, so each test starts from a freshly registered receiver.
 */
package com.brivolor.drmdlc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DxBroadcastReceiverTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
				"android.permission.BLUETOOTH_CONNECT");
		DxBroadcastReceiver.getDxBroadcastReceiver().setContext(app);
		// a new receiver, registered, with this test's Bluetooth adapter
		DxBroadcastReceiver.reset();
	}

	@Test
	public void readsAndWritesSettings() {
		// An unknown key reads as null, and a write reports the literal string success.
		assertNull(DxBroadcastReceiver.getSettingString("dx_test_key"));
		assertEquals("success", DxBroadcastReceiver.setSettingString("dx_test_key", "on"));
		assertEquals("on", DxBroadcastReceiver.getSettingString("dx_test_key"));
	}

	@Test
	public void startsAndStopsBluetooth() {
		// Reading the default adapter directly checks that startBluetooth and stopBluetooth really
		// toggled it, not just returned true.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		assertTrue(DxBroadcastReceiver.startBluetooth());
		assertTrue(adapter.isEnabled());
		assertFalse(DxBroadcastReceiver.isBluetoothStreaming());
		assertTrue(DxBroadcastReceiver.stopBluetooth());
		assertFalse(adapter.isEnabled());
	}

	@Test
	public void sendTestEventReachesTheRegisteredReceiver() {
		DxBroadcastReceiver receiver = DxBroadcastReceiver.getDxBroadcastReceiver();
		Intent test = new Intent("andorid.intent.action.BATTERY_LOW");
		DxBroadcastReceiver.SendTestEvent(5);
		// Broadcasts are delivered on the main looper, so it is idled before the registered
		// receivers and sent intents are inspected.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(shadowOf(app).getReceiversForIntent(test).contains(receiver));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last sent intent carries the number given to SendTestEvent as its DxNum extra.
		assertEquals(5, sent.get(sent.size() - 1).getIntExtra("DxNum", 0));
	}

	@Test
	public void resetLeavesOnlyTheNewReceiverRegistered() {
		// A second reset must unregister the earlier receiver, so exactly one receiver remains for
		// the HDMI action: the current singleton.
		DxBroadcastReceiver.reset();
		Intent hdmi = new Intent("android.intent.action.HDMI_PLUGGED");
		assertEquals(List.of(DxBroadcastReceiver.getDxBroadcastReceiver()), shadowOf(app).getReceiversForIntent(hdmi));
	}
}
