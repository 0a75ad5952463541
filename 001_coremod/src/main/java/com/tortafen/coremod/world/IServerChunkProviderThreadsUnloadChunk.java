/*
 * Declares two LevelChunk lookups by chunk coordinates, one taking a required ChunkStatus and a
 * load flag, plus chunk unload and load callbacks.
 */
package com.tortafen.coremod.world;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;

public interface IServerChunkProviderThreadsUnloadChunk {

    LevelChunk getChunkRaw(int chunkX, int chunkZ);

    LevelChunk getChunkFast(int x, int z, ChunkStatus requiredStatus, boolean load);

    void onChunkUnload(ChunkAccess chunk);

    void onChunkLoad(ChunkAccess chunkIn);
}
