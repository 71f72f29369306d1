/*
 * Tracks the A2DP profile proxy handed over by Bluetooth service connection callbacks and reports
 * whether any connected A2DP device is playing audio.
 */
package com.brivolor.drmdlc.api;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.util.List;

public class DxBluetoothListener implements BluetoothProfile.ServiceListener {
    private BluetoothA2dp m_BTA2dp = null;
	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		 // Callbacks for other profiles are ignored.
		 if (profile == BluetoothProfile.A2DP) {
			 m_BTA2dp=(BluetoothA2dp) proxy;
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
		if (profile == BluetoothProfile.A2DP) {
			m_BTA2dp=null;
		}		
	}
	
	public boolean isBluetoothStreaming() {
		// Before connection or after disconnection there is no proxy, so this reports not
		// streaming.
		if(m_BTA2dp==null)
			return false;
		
		List<BluetoothDevice> devices=m_BTA2dp.getConnectedDevices();
		for(int i=0;i<devices.size();i++) {
			BluetoothDevice device=devices.get(i);
			if(m_BTA2dp.isA2dpPlaying(device))
				return true;
		}
		
		return false;
	}
	
	public BluetoothA2dp getBluetoothA2dp() {
		return m_BTA2dp;
	}
	
}
