// Stand-in for Minecraft's NaturalSpawner: natural mob spawning; nothing spawns here.
package net.minecraft.world.level;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.LevelChunk;

public final class NaturalSpawner {
	public static SpawnState m_186524_(int spawnableChunkCount, Iterable<Entity> entities, ChunkGetter chunkGetter, LocalMobCapCalculator calculator) {
		return new SpawnState();
	}

	/**
	 * Spawns nothing in this stub, unlike Minecraft, which spawns mobs in the chunk.
	 */
	public static void m_47029_(ServerLevel level, LevelChunk chunk, SpawnState state, boolean spawnFriendlies, boolean spawnMonsters, boolean spawnPersistent) {
	}

	@FunctionalInterface
	public interface ChunkGetter {
		void query(long chunkPos, Consumer<LevelChunk> action);
	}

	public static class SpawnState {
	}
}
