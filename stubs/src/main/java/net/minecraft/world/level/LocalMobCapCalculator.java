// Stand-in for Minecraft's LocalMobCapCalculator: per-player mob caps of a chunk map.
package net.minecraft.world.level;

import net.minecraft.server.level.ChunkMap;

public class LocalMobCapCalculator {
	public LocalMobCapCalculator(ChunkMap chunkMap) {
	}
}
