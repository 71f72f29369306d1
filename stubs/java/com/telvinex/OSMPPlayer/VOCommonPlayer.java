/*
 * Stand-in for the player SDK's player interface: only the members that VODXPlayerImpl uses.
 * The real SDK cannot be had here.
 */
package com.telvinex.OSMPPlayer;

import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;

public interface VOCommonPlayer {

	VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engineId, VOOSMPInitParam initParam);

	VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String libApiName);

	VO_OSMP_RETURN_CODE open(String source, VO_OSMP_SRC_FLAG sourceFlag,
			VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam openParam);

	VO_OSMP_RETURN_CODE stop();

	VO_OSMP_RETURN_CODE close();

	VO_OSMP_RETURN_CODE destroy();

	VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener onEventListener);

	long getPosition();
}
