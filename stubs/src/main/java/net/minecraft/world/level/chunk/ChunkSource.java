// Stand-in for Minecraft's ChunkSource: a level's chunk provider.
package net.minecraft.world.level.chunk;

public abstract class ChunkSource {
	public abstract ChunkAccess m_7587_(int chunkX, int chunkZ, ChunkStatus requiredStatus, boolean load);
}
