/*
 * Stand-in for the player SDK's open parameters, which VODXPlayerImpl passes on unread.
 */
package com.telvinex.OSMPPlayer;

public class VOOSMPOpenParam {
}
