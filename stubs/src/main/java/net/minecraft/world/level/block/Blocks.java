// Stand-in for Minecraft's Blocks: the vanilla blocks the mods name, registered under minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Apart from the redstone block's signal, each is a plain Block, so the water cauldron here lacks
 * Minecraft's level property.
 */
public class Blocks {
	/** Dirt. */
	public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_()));
	/** Water. */
	public static final Block f_49990_ = register("water", new Block(BlockBehaviour.Properties.m_284310_()));
	/** A bubble column. */
	public static final Block f_50628_ = register("bubble_column", new Block(BlockBehaviour.Properties.m_284310_()));
	/** A block being moved by a piston. */
	public static final Block f_50110_ = register("moving_piston", new Block(BlockBehaviour.Properties.m_284310_()));
	/** Air. */
	public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_()));
	/** The redstone block: a signal of 15 on every side. */
	public static final Block f_50330_ = register("redstone_block", new Block(BlockBehaviour.Properties.m_284310_()) {
		@Override
		public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
			return 15;
		}
	});
	/** The water cauldron. */
	public static final Block f_152476_ = register("water_cauldron", new Block(BlockBehaviour.Properties.m_284310_()));

	private static Block register(String name, Block block) {
		((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).put(new ResourceLocation("minecraft", name), block);
		return block;
	}
}
