package net.jalvator.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The radioactive slag block, registered with its block item. A plain block.
 */
public class RadioactiveSlagBlock extends Block {
	/**
	 * Same properties as the nuke, with no behaviour of its own.
	 */
	public RadioactiveSlagBlock() {
		super(BlockBehaviour.Properties.m_284310_());
	}
}
