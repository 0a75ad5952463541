// Stand-in for Minecraft's LevelChunk: a fully generated chunk of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
	public Level m_62953_() {
		return level;
	}

	public void m_187632_(long amount) {
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		// Reads from the whole level, so positions outside this chunk also answer.
		return level.m_8055_(pos);
	}

	private final Level level;

	public LevelChunk(Level level, ChunkPos pos) {
		super(pos);
		this.level = level;
	}

	@Override
	public ChunkStatus m_6415_() {
		return ChunkStatus.f_62326_;
	}
}
