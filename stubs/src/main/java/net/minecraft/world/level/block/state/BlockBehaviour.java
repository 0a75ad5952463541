// Stand-in for Minecraft's BlockBehaviour: the overridable block hooks (plain defaults) and block properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
	public static class Properties {
		public static Properties m_284310_() {
			return new Properties();
		}
	}

	protected BlockBehaviour(Properties properties) {
	}

	/** A neighbour at fromPos changed. */
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbourBlock, BlockPos fromPos, boolean moving) {
	}

	/** The signal this block sends towards direction's opposite. */
	public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
		return 0;
	}

	/** A player uses (right-clicks) the block. */
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}
}
