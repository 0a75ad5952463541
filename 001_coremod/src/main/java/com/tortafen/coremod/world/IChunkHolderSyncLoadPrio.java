/*
 * Gets and sets a sync-loaded flag, and receives a LevelChunk through setCurrentlyLoading.
 */
package com.tortafen.coremod.world;

import net.minecraft.world.level.chunk.LevelChunk;

public interface IChunkHolderSyncLoadPrio {

    boolean isSyncLoaded();

    void setSyncLoaded(boolean b);

    void setCurrentlyLoading(LevelChunk temporaryChunk);
}
