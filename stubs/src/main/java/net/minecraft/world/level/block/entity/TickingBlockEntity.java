// Stand-in for Minecraft's TickingBlockEntity: a level's handle that ticks one block entity at a position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public interface TickingBlockEntity {
	void m_142224_();

	BlockPos m_142689_();
}
