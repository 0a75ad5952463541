package com.tortafen.coremod.mixin.world.chunk;

import com.tortafen.coremod.acessorInterfaces.ChunkManagerGetChunks;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ChunkMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for the visible chunk map, the holders vanilla iterates when ticking chunks.
 */
@Mixin(ChunkMap.class)
public interface ChunkManagerMixin extends ChunkManagerGetChunks {
    /**
     * The string must name the field as it exists at runtime, or the accessor fails to apply.
     */
    @Override
    @Accessor("f_140130_")
    Long2ObjectLinkedOpenHashMap<ChunkHolder> getLoadedChunksHashMap();
}
