/*
 * Implemented by entities that MoveThread moves: shouldRun gates each queued MoveData before
 * callTravel, and setMultiMovement(false) follows a failed move.
 */
package com.tortafen.coremod.entity.threading;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface IThreadedMoveEntity {
	void callTravel(MoveData data);

	boolean shouldRun();

	void callupdateFallState(double y, boolean onGroundIn, BlockState state, BlockPos pos);

	void movementEmissions(BlockState blockState, Vec3 movementVec, BlockPos pos);

	void clearQueue();

	void setMultiMovement(boolean b);

}
