/*
 * Deferred collision: execute calls m_60682_ on the block state at pos only if the entity is still
 * in the stored level and pos still holds the same state object, compared by reference.
 */
package com.tortafen.coremod.entity.threading;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockCollideAction implements IEntityAction {
	private final BlockPos pos;
	private final BlockState state;
	private final Level world;

	public BlockCollideAction(BlockPos pos, BlockState state, Level world) {
		this.pos = pos;
		this.state = state;
		this.world = world;
	}

	@Override
	public void execute(LivingEntity entity) {
		if (entity.m_9236_() != world) {
			return;
		}
		BlockState current = entity.m_9236_().m_8055_(pos);
		if (current == this.state) {
			current.m_60682_(entity.m_9236_(), pos, entity);
		}
	}
}
