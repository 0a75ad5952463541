/*
 * Replays a step onto a block for an entity. If the entity is in the stored level and the block at
 * pos is still the recorded state object, execute calls m_141947_ on the object from m_60734_.
 * Then, for IThreadedMoveEntity entities only, it calls movementEmissions with the recorded
 * movement vector.
 */
package com.tortafen.coremod.entity.threading;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class BlockWalkAction implements IEntityAction {
    private final Level world;
    private final BlockPos pos;
    private final BlockState blockState;
    private final Vec3 movementVec;

    public BlockWalkAction(BlockState blockState, Level world, BlockPos pos, Vec3 movementVec) {
        this.world = world;
        this.pos = pos;
        this.blockState = blockState;
        this.movementVec = movementVec;
    }

    @Override
    public void execute(LivingEntity entity) {
        if (entity.m_9236_() != world) {
            return;
        }
        // Reading from the stored world is the same as reading the entity's level, because the
        // check above returned otherwise.
        BlockState current = world.m_8055_(pos);
        if (current == blockState) {
            current.m_60734_().m_141947_(world, pos, current, entity);
            if (entity instanceof IThreadedMoveEntity e) {
                e.movementEmissions(blockState, movementVec, pos);
            }
        }
    }
}
