// Stand-in for Minecraft's ServerLevel: a server-side level with its entity lookup and saved data.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntitySectionStorage;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.entity.LevelEntityGetterAdapter;

public class ServerLevel extends Level {
	/**
	 * Always empty here, unlike Minecraft, which yields the level's entities.
	 */
	public Iterable<Entity> m_8583_() {
		return java.util.List.of();
	}

	public boolean m_201916_(net.minecraft.world.level.ChunkPos pos) {
		return false;
	}

	public boolean m_183438_(long chunkPos) {
		return false;
	}

	/**
	 * Does nothing here, where Minecraft ticks the chunk.
	 */
	public void m_8714_(net.minecraft.world.level.chunk.LevelChunk chunk, int randomTickSpeed) {
	}

	public void m_8799_(boolean spawnEnemies, boolean spawnFriendlies) {
	}

	private final net.minecraft.world.level.storage.DimensionDataStorage dataStorage = new net.minecraft.world.level.storage.DimensionDataStorage();

	public net.minecraft.world.level.storage.DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	private final ServerChunkCache chunkSource = new ServerChunkCache();

	@Override
	public ServerChunkCache m_7726_() {
		return chunkSource;
	}

	private final LevelEntityGetter<Entity> entityGetter = new LevelEntityGetterAdapter<>(new EntitySectionStorage<>(Entity.class));

	public ServerLevel() {
		super(false);
	}

	public LevelEntityGetter<Entity> m_142646_() {
		return entityGetter;
	}
}
