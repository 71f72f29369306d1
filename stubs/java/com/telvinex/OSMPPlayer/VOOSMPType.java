/*
 * Stand-in for the player SDK's types: the values that VODXPlayerImpl and its callers pass, and
 * the return codes of the stand-in player.
 */
package com.telvinex.OSMPPlayer;

public class VOOSMPType {

	public enum VO_OSMP_PLAYER_ENGINE {
		VO_OSMP_VOME2_PLAYER
	}

	public enum VO_OSMP_RETURN_CODE {
		VO_OSMP_ERR_NONE,
		VO_OSMP_ERR_STATUS,
		VO_OSMP_ERR_POINTER,
		VO_OSMP_ERR_JNI,
		VO_OSMP_ERR_UNKNOWN
	}

	public enum VO_OSMP_SRC_FLAG {
		VO_OSMP_FLAG_SRC_OPEN_ASYNC
	}

	public enum VO_OSMP_SRC_FORMAT {
		VO_OSMP_SRC_AUTO_DETECT
	}
}
