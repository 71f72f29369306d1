/*
 * Stand-in for the player SDK's player: a plain state machine with no media engine. init comes
 * before setDRMLibrary and open, open needs a source and reports VO_OSMP_SRC_CB_OPEN_FINISHED to
 * the listener, and the position counts the milliseconds since open. Its static initializer loads
 * the stand-in native library, which holds the natives of VODXPlayerImpl.
 */
package com.telvinex.OSMPPlayerImpl;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;

public class VOCommonPlayerImpl implements VOCommonPlayer {

	static {
		System.loadLibrary("DxDrmDlcCore");
	}

	private VOCommonPlayerListener mListener = null;
	private boolean mInitialized = false;
	private String mDrmLibrary = null;
	private long mOpenTime = -1;

	public VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engineId, VOOSMPInitParam initParam) {
		if (engineId == null)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_POINTER;
		mInitialized = true;
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String libApiName) {
		if (!mInitialized)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
		mDrmLibrary = libName;
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	/**
	 * The DRM library set by setDRMLibrary, or null.
	 */
	public String getDRMLibrary() {
		return mDrmLibrary;
	}

	public VO_OSMP_RETURN_CODE open(String source, VO_OSMP_SRC_FLAG sourceFlag,
			VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam openParam) {
		if (!mInitialized)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
		if (source == null)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_POINTER;
		mOpenTime = System.currentTimeMillis();
		if (mListener != null)
			mListener.onVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED, 0, 0, null);
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public VO_OSMP_RETURN_CODE stop() {
		return mOpenTime < 0 ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public VO_OSMP_RETURN_CODE close() {
		if (mOpenTime < 0)
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
		mOpenTime = -1;
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public VO_OSMP_RETURN_CODE destroy() {
		mInitialized = false;
		mOpenTime = -1;
		mDrmLibrary = null;
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener onEventListener) {
		mListener = onEventListener;
		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}

	public long getPosition() {
		return mOpenTime < 0 ? 0 : System.currentTimeMillis() - mOpenTime;
	}
}
