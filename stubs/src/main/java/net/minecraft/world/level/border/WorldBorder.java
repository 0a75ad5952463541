// Stand-in for Minecraft's WorldBorder: a square border around the origin.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
	/**
	 * Every chunk counts as inside, unlike Minecraft.
	 */
	public boolean m_61927_(net.minecraft.world.level.ChunkPos pos) {
		return true;
	}

	private final double halfSize = 2.9999984E7D;

	public boolean m_61937_(BlockPos pos) {
		return Math.abs(pos.m_123341_() + 0.5D) < halfSize && Math.abs(pos.m_123343_() + 0.5D) < halfSize;
	}
}
