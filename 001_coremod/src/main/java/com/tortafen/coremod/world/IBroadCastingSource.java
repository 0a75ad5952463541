/*
 * Declares one hook that hands a ChunkHolder to the implementer.
 */
package com.tortafen.coremod.world;

import net.minecraft.server.level.ChunkHolder;

public interface IBroadCastingSource {

    void addToBroadCast(ChunkHolder holder);

}
