/*
 * Holds the arguments of a fall-state update and replays them later. execute passes them to
 * callupdateFallState only when the entity is still in the stored level, implements
 * IThreadedMoveEntity, and the block at blockPos is still the same state object.
 */
package com.tortafen.coremod.entity.threading;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockFallAction implements IEntityAction{


    public final double y;
    public final boolean onGround;
    public final BlockState blockState;
    public final BlockPos blockPos;
    private final Level world;

    public BlockFallAction(double y, boolean onGround, BlockState blockState, BlockPos blockPos, Level world) {
        this.y = y;
        this.onGround = onGround;
        this.blockState = blockState;
        this.blockPos = blockPos;
        this.world = world;
    }

    @Override
    public void execute(LivingEntity entity) {
        if (entity.m_9236_() != world) {
            return;
        }
        // Entities that do not implement IThreadedMoveEntity are skipped silently, as are
        // positions whose state has changed since the action was built.
        if (entity instanceof IThreadedMoveEntity e &&entity.m_9236_().m_8055_(blockPos) == blockState) {
            e.callupdateFallState(y, onGround, blockState, blockPos);
        }
    }
}
