/*
 * Stand-in for the player SDK's event listener: only the members and event ids that
 * VODXPlayerImpl and the stand-in player use.
 */
package com.telvinex.OSMPPlayer;

import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

public interface VOCommonPlayerListener {

	enum VO_OSMP_CB_EVENT_ID {
		VO_OSMP_SRC_CB_OPEN_FINISHED,
		VO_OSMP_SRC_CB_DRM_FAIL
	}

	enum VO_OSMP_CB_SYNC_EVENT_ID {
		VO_OSMP_SRC_CB_SYNC_AUTHENTICATION_DRM_SERVER_INFO
	}

	VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID nID, int param1, int param2, Object obj);

	VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID nID, int param1, int param2, Object obj);
}
