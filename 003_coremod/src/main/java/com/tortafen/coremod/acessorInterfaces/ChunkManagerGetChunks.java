package com.tortafen.coremod.acessorInterfaces;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import net.minecraft.server.level.ChunkHolder;

/**
 * Applied to ChunkMap: exposes its visible chunk holders, keyed by packed chunk position.
 */
public interface ChunkManagerGetChunks {
    /**
     * The map is linked, so iteration follows insertion order rather than hash order.
     */
    Long2ObjectLinkedOpenHashMap<ChunkHolder> getLoadedChunksHashMap();
}
