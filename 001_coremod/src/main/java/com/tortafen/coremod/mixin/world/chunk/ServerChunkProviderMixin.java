package com.tortafen.coremod.mixin.world.chunk;

import com.tortafen.coremod.world.IServerChunkProviderThreadsUnloadChunk;
import com.tortafen.coremod.world.Level;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives ServerChunkCache its own chunk grid: ForgeBusEventHandler hands full chunks to it on load
 * and unload, and lookups read the grid before the cache's own lookup.
 */
@Mixin(ServerChunkCache.class)
public abstract class ServerChunkProviderMixin implements IServerChunkProviderThreadsUnloadChunk {

    @Unique
    private final Level chunkGrid = new Level((ServerChunkCache) (Object) this);

    @Shadow @Nullable public abstract ChunkAccess m_7587_(int chunkX, int chunkZ, ChunkStatus requiredStatus, boolean load);

    @Override
    public LevelChunk getChunkRaw(int chunkX, int chunkZ) {
        // This reads the grid only and never calls the cache's own lookup, so it never loads or
        // generates a chunk.
        return chunkGrid.getChunk(chunkX, chunkZ);
    }

    /**
     * The grid holds only full chunks, which meet any required status; a chunk not in it comes from
     * the cache's own lookup, and only when that gives a full chunk.
     */
    @Override
    public LevelChunk getChunkFast(int x, int z, ChunkStatus requiredStatus, boolean load) {
        LevelChunk chunk = chunkGrid.getChunk(x, z);
        if (chunk != null) {
            return chunk;
        }
        // With load true, this may load or generate the chunk. A chunk below full status yields
        // null rather than a partial chunk.
        ChunkAccess access = m_7587_(x, z, requiredStatus, load);
        return access instanceof LevelChunk ? (LevelChunk) access : null;
    }

    @Override
    public void onChunkUnload(ChunkAccess chunk) {
        chunkGrid.onUnload(chunk);
    }

    @Override
    public void onChunkLoad(ChunkAccess chunkIn) {
        chunkGrid.onLoad(chunkIn);
    }
}
