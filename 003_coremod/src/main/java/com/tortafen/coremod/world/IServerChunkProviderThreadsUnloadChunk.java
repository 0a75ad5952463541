/*
 * Chunk-provider operations beyond the base API: raw and fast chunk lookup by coordinates, plus
 * hooks for chunk load and unload.
 */
package com.tortafen.coremod.world;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;

public interface IServerChunkProviderThreadsUnloadChunk {
	ChunkAccess getChunkRaw(int x, int z);

	ChunkAccess getChunkFast(int x, int z, ChunkStatus requiredStatus, boolean load);

	void onChunkUnload(ChunkAccess chunk);

	void onChunkLoad(ChunkAccess chunk);
}
