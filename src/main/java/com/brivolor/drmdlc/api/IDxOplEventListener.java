/*
 * Callback that receives an OPL policy and action as integers.
 */
package com.brivolor.drmdlc.api;

public interface IDxOplEventListener {
    void OPLEevntReceived(int oplPolicy, int oplAction);

}
