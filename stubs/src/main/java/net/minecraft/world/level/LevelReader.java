// Stand-in for Minecraft's LevelReader: a readable level with chunks.
package net.minecraft.world.level;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends CollisionGetter {
	/** The chunk at the position when it has reached the status, or null (loading only if asked). */
	ChunkAccess m_6522_(int chunkX, int chunkZ, ChunkStatus requiredStatus, boolean load);

	boolean m_46855_(AABB box);
}
