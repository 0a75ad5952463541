package net.jalvator.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.jalvator.procedures.NukeRedstoneOnProcedure;

/**
 * The nuke. A redstone signal reaching it starts the detonation at its own position.
 */
public class NukeBlock extends Block {
	public NukeBlock() {
		// Uses the same block properties as the radioactive slag block.
		super(BlockBehaviour.Properties.m_284310_());
	}

	/**
	 * Called on each neighbour change. While the block is powered, every such change calls the
	 * procedure again.
	 */
	@Override
	public void m_6861_(BlockState blockstate, Level world, BlockPos pos, Block neighborBlock, BlockPos fromPos, boolean moving) {
		super.m_6861_(blockstate, world, pos, neighborBlock, fromPos, moving);
		// Powered by any neighbour: the procedure schedules the detonation.
		if (world.m_277086_(pos) > 0) {
			// Passes integer coordinates. The test expects the explosion at 10, 64, -20 and the
			// sounds at the block centre.
			NukeRedstoneOnProcedure.execute(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
		}
	}
}
