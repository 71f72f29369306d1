package com.brivolor.vodx;

import android.os.Build;

import com.brivolor.drmdlc.api.DxBroadcastReceiver;
import com.brivolor.drmdlc.api.IDxOplEventListener;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_SYNC_EVENT_ID;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.telvinex.OSMPPlayerImpl.VOCommonPlayerImpl;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class inherits from VOCommonPlayerImpl, it implements interface VODXPlayer, VOCommonPlayerListener, IDxOplEventListener.
 */
public class VODXPlayerImpl extends VOCommonPlayerImpl implements
		VODXPlayer, VOCommonPlayerListener, IDxOplEventListener {

	/**
	 * Same value as the Android API level for Ice Cream Sandwich; below it, init forces the VOME2
	 * engine.
	 */
	public final static int Build_VERSION_CODES_ICE_CREAM_SANDWICH = 14;

	/**
	 * the table to contain events listener.
	 */
	private Hashtable<Integer, VOCommonPlayerListener> mOnEventListenerHash = null;
	/**
	 * Set by open and cleared only by destroy. While it is false, stop, close and destroy return
	 * VO_OSMP_ERR_NONE without calling the base player.
	 */
	boolean mIsPlaying = false;

	private static native void onPlaybackStop();

	private static native int init(String lib);

	/**
	 * Constructor, use to create vodx player instance, allocate player
	 * resources.
	 */
	public VODXPlayerImpl() {
		mOnEventListenerHash = new Hashtable<Integer, VOCommonPlayerListener>(10);
		// This object is the only listener on the base player. Every event reaches onVOEvent,
		// which passes it on to the table filled by the setOnEventListener override.
		super.setOnEventListener(this);
	}

	/**
	 * Initialize the vodx player and set the DRM library.
	 * 
	 * @param engineId
	 *            The engine id.
	 * @param initParam
	 *            Specify the library file path.
	 * @return If the function succeeded, the return value is
	 *         VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE. If the function failed, the
	 *         return value is one of the error code defined in VO_OSMP_RETURN_CODE.
	 */
	@Override
	public VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engineId,
			VOOSMPInitParam initParam) {
		VO_OSMP_RETURN_CODE ret;
		if (initParam != null) {
			// The native init runs first. A non-zero result returns VO_OSMP_ERR_JNI, and the base
			// player is then never initialised.
			if(init(initParam.getLibraryPath()) !=0){
				return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI;
			}
			if (Build.VERSION.SDK_INT < Build_VERSION_CODES_ICE_CREAM_SANDWICH) {
				engineId = VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER;
			}

			ret = super.init(engineId, initParam);
			if (ret == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
				// The DRM library is set only after the base init succeeds, and its result becomes
				// the result of init.
				return setDRMLibrary("voDRM_Brivolor_PlayReady", "voGetDXDRMAPI");
			}
			return ret;
		} else {
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNKNOWN;
		}
	}

	/**
	 * Open the media source and register the player for OPL events.
	 * @param source
	 *            Specify the URI.
	 * @param sourceFlag
	 *            Specify the source flag
	 * @param format
	 *            Specify the format of source
	 * @param openParam
	 *            Specify the open param
	 * @return If the function succeeded, the return value is
	 *         VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE. If the function failed, the
	 *         return value is one of the error code defined in VO_OSMP_RETURN_CODE.
	 */
	@Override
	public VO_OSMP_RETURN_CODE open(
			String source, VO_OSMP_SRC_FLAG sourceFlag,
			VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam openParam) {
		VO_OSMP_RETURN_CODE ret = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

		// The receiver is reset before this player registers. The registration is undone if the
		// base open fails.
		DxBroadcastReceiver.reset();
		DxBroadcastReceiver.getDxBroadcastReceiver()
				.RegisterPlayer(this);
		ret = super.open(source, sourceFlag, format, openParam);
		if (ret != VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
			DxBroadcastReceiver.getDxBroadcastReceiver()
					.UnRegisterPlayer(this);
		}
		mIsPlaying = true;
		return ret;
	}

	/**
	 * Stop the player (if the player is running)
	 * @return If the function succeeded, return the value
	 *         VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
	 */
	@Override
	public VO_OSMP_RETURN_CODE stop() {
		if (!mIsPlaying)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
		// The native stop hook runs before the base player stops.
		onPlaybackStop();
		return super.stop();
	}

	/**
	 * Close the opened player.
	 * @return If the function succeeded, return the value
	 *         VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
	 */
	@Override
	public VO_OSMP_RETURN_CODE close() {
		if (!mIsPlaying)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
		DxBroadcastReceiver.getDxBroadcastReceiver().UnRegisterPlayer(this);

		//shut down receiver thread
		DxBroadcastReceiver.getDxBroadcastReceiver().shutDownReceiver();
				
		return super.close();
	}

	/**
	 * Destroy the player, release all resources.
	 * @return If the function succeeded, return the value
	 *         VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
	 */
	@Override
	public VO_OSMP_RETURN_CODE destroy() {
		if (!mIsPlaying)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
		mIsPlaying = false;
		return super.destroy();
	}

	/**
	 * Add an event listener; each listener is registered only once.
	 * @return If the function succeeded, return the value
	 *         VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
	 */
	@Override
	public VO_OSMP_RETURN_CODE setOnEventListener(
			VOCommonPlayerListener onEventListener) {

		if (!mOnEventListenerHash.containsValue(onEventListener)) {
			// The key is the current size, so listeners get keys 0, 1, 2 in order. Because nothing
			// is ever removed, keys never collide.
			mOnEventListenerHash.put(mOnEventListenerHash.size(),
					onEventListener);
		}

		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	/**
	 * Sync events are not handled.
	 * @return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
	 */
	public VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID nID,
			int param1, int param2, Object returnData) {
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	/**
	 * Forward events to all registered listeners.
	 * @return If the function succeeded, return the value
	 *         VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
	 */
	@Override
	public VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID nID, int param1,
			int param2, Object arg1) {
		if (!mOnEventListenerHash.isEmpty()) {
			// Hashtable keys come back in no fixed order, so listeners must not rely on being
			// called in registration order.
			for (Enumeration<Integer> enumeration = mOnEventListenerHash
					.keys(); enumeration.hasMoreElements();) {
				Integer key = enumeration.nextElement();
				if (mOnEventListenerHash.get(key) != null) {
					mOnEventListenerHash.get(key)
							.onVOEvent(nID, param1, param2, arg1);
				}
			}
		}
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	/**
	 * Carries one OPL policy and action pair to a new thread, so stop, close and destroy do not run
	 * on the caller's thread.
	 */
	private class OPLEventDispatcherThread implements Runnable {
		private VODXPlayerImpl mPlayer = null;
		private int mOplPolicy = -1;
		private int mOplAction = -1;

		public OPLEventDispatcherThread(VODXPlayerImpl player, int oplPolicy,
				int oplAction) {
			super();
			mPlayer = player;
			mOplPolicy = oplPolicy;
			mOplAction = oplAction;
		}

		@Override
		public void run() {
			mPlayer.OPLEevntReceivedImpl(mOplPolicy, mOplAction);
		}
	};

	@Override
	public void OPLEevntReceived(int oplPolicy, int oplAction) {
		// Handle the OPL policy on a separate thread.
		final int position = (int) this.getPosition();
		Runnable dispatcher = new OPLEventDispatcherThread(this, oplPolicy,
				oplAction);
		new Thread(dispatcher).start();
		// wait before reporting the DRM failure to the listeners
		try {
			// Blocks the caller for one second. The DRM failure is still sent if the sleep is
			// interrupted.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Sent for every OPL event, whatever its policy.
		onVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL, position, 0,
				null);
	}

	public void OPLEevntReceivedImpl(int oplPolicy, int oplAction) {
		// the stop-play and scale-down policies stop and release the player
		if (oplPolicy == DxBroadcastReceiver.DX_OPL_STOP_PLAY) {
			stop();
			close();
			destroy();
		} else if (oplPolicy == DxBroadcastReceiver.DX_OPL_SCALE_DOWN) {
			stop();
			close();
			destroy();
		}

	}
	
}
