/*
 * Declares one hook, resetBroadCast, taking nothing and returning nothing.
 */
package com.tortafen.coremod.world;

public interface IBroadCastingHolder {

    void resetBroadCast();

}
