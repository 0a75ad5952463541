// Stand-in for Minecraft's CollisionGetter: a block getter that answers collision queries.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface CollisionGetter extends BlockGetter {
	/** The chunk to read collision shapes from, or null when it is not loaded. */
	BlockGetter m_7925_(int chunkX, int chunkZ);

	/** Whether the box is free of collisions for the entity. */
	boolean m_45756_(Entity entity, AABB box);
}
