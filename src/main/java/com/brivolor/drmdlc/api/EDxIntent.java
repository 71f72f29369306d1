package com.brivolor.drmdlc.api;

/**
 * getIntentFromMimeType returns only PLAY, DISPLAY or EXECUTE. PEEK and PRINT are the intents that
 * leave rights unconsumed.
 */
public enum EDxIntent {
	/**
	 * Peek at a file. Will not consume rights. 
	 */
	DX_INTENT_PEEK ,
	/**
	 * Play a media file. Will consume rights (if any rights). 
	 */
	DX_INTENT_PLAY ,
	/**
	 * View an image file. Will consume rights (if any rights). 
	 */
	DX_INTENT_DISPLAY,
	/**
	 * Use for non multimedia files which should be launched to execute
	 */
	DX_INTENT_EXECUTE,
	/**
	 * View an image file for print. No rights will be consumed 
	 */
	DX_INTENT_PRINT,
	/**
	 * Use alarm/ringtons file. Will consume rights (if any rights). 
	 */
	DX_INTENT_RINGTONE,
	/**
	 * Auto play an media file. will be supported during a call or other play activity. will consume rights
	 */
	DX_INTENT_AUTO_PLAY,
	/**
	 * Auto display an image file will be supported during a call or other play activity. will consume rights
	 */
	DX_INTENT_AUTO_DISPLAY,
	/**
	 * Use for DTCP
	 */
	DX_INTENT_DTCP,
	
/**
 * Count marker, not a real intent. It must stay last so its ordinal, 9, equals the number of
 * intents.
 */
DX_NUM_OF_INTENTS,
}
