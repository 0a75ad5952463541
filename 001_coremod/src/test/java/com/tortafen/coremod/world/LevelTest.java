package com.tortafen.coremod.world;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tortafen.coremod.Performant;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class LevelTest {
	@TempDir
	Path gameDir;

	@Test
	void chunksFarApartAreFoundAndAnUnloadedOneIsGone() throws Exception {
		Host.gameDir = gameDir;
		Host.load(Performant.class);
		ServerLevel serverLevel = new ServerLevel();
		Level grid = new Level(serverLevel.m_7726_());
		// Negative coordinates, two chunks in one bucket, one in the next bucket, and one far
		// enough out that the top array grows and the earlier chunks are moved over.
		int[][] positions = {{0, 0}, {-1, -1}, {-1024, -1}, {1500, -3}, {-5, 100000}};
		LevelChunk[] chunks = new LevelChunk[positions.length];
		for (int i = 0; i < positions.length; i++) {
			chunks[i] = new LevelChunk(serverLevel, new ChunkPos(positions[i][0], positions[i][1]));
			grid.onLoad(chunks[i]);
		}
		for (int i = 0; i < positions.length; i++)
			assertSame(chunks[i], grid.getChunk(positions[i][0], positions[i][1]));
		assertNull(grid.getChunk(1, 0));

		grid.onUnload(chunks[1]);
		assertNull(grid.getChunk(-1, -1));
		assertSame(chunks[2], grid.getChunk(-1024, -1));
		grid.onUnload(chunks[2]);
		assertNull(grid.getChunk(-1024, -1));
		assertSame(chunks[4], grid.getChunk(-5, 100000));
	}
}
