// Stand-in for Minecraft's BlockEntity: data at a block position, saved to and loaded from a tag.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
	private net.minecraft.world.level.Level level;

	public net.minecraft.world.level.Level m_58904_() {
		return level;
	}

	public void m_142339_(net.minecraft.world.level.Level level) {
		this.level = level;
	}

	private final BlockPos worldPosition;
	private final BlockState blockState;
	private CompoundTag data = new CompoundTag();
	private boolean removed;

	public BlockEntity(BlockPos pos, BlockState state) {
		worldPosition = pos;
		blockState = state;
	}

	public BlockPos m_58899_() {
		return worldPosition;
	}

	public BlockState m_58900_() {
		return blockState;
	}

	public CompoundTag m_187480_() {
		// Copies the last loaded tag and adds x, y and z; Minecraft's version also writes the
		// block entity type id.
		CompoundTag tag = data.m_6426_();
		tag.m_128405_("x", worldPosition.m_123341_());
		tag.m_128405_("y", worldPosition.m_123342_());
		tag.m_128405_("z", worldPosition.m_123343_());
		return tag;
	}

	public void m_142466_(CompoundTag tag) {
		data = tag.m_6426_();
	}

	public void m_7651_() {
		removed = true;
	}

	public boolean m_58901_() {
		return removed;
	}
}
