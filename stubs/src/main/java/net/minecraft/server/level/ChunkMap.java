// Stand-in for Minecraft's ChunkMap: a server level's chunk holders by packed position; mixin target.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
	public final DistanceManager f_140145_ = new DistanceManager();
	/** The visible chunk holders. */
	private volatile Long2ObjectLinkedOpenHashMap<ChunkHolder> f_140130_ = new Long2ObjectLinkedOpenHashMap<>();

	public void m_140421_() {
	}

	/**
	 * Always false in this stub, unlike Minecraft, which checks for a player near the chunk.
	 */
	public boolean m_183879_(ChunkPos pos) {
		return false;
	}
}
