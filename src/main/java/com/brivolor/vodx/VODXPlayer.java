package com.brivolor.vodx;

import com.telvinex.OSMPPlayer.VOCommonPlayer;

/**
 * The player interface of the vodx sdk.
 */
public interface VODXPlayer extends VOCommonPlayer {
}
