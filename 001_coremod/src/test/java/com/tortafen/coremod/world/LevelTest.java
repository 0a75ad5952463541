package com.tortafen.coremod.world;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tortafen.coremod.Performant;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class LevelTest {
	@TempDir
	Path gameDir;
	final ServerLevel serverLevel = new ServerLevel();

	@BeforeEach
	void loadMod() throws Exception {
		Host.gameDir = gameDir;
		Host.load(Performant.class);
	}

	@Test
	void chunksFarApartAreFoundAndAnUnloadedOneIsGone() {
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
		// A position with no loaded chunk gives null.
		assertNull(grid.getChunk(1, 0));

		grid.onUnload(chunks[1]);
		// Buckets are 1024 chunks a side, so (-1, -1) and (-1024, -1) share bucket (-1, -1).
		// Unloading one of them leaves the other findable.
		assertNull(grid.getChunk(-1, -1));
		assertSame(chunks[2], grid.getChunk(-1024, -1));
		grid.onUnload(chunks[2]);
		assertNull(grid.getChunk(-1024, -1));
		assertSame(chunks[4], grid.getChunk(-5, 100000));
	}

	@Test
	void aStrayUnloadAGrowingNeighbourAndABucketJustOutsideLeaveLookupsRight() {
		Level grid = new Level(serverLevel.m_7726_());
		// A second grid on the same chunk source. Its lookups must not be affected by the first
		// grid growing.
		Level other = new Level(serverLevel.m_7726_());
		LevelChunk kept = new LevelChunk(serverLevel, new ChunkPos(1, 0));
		grid.onLoad(new LevelChunk(serverLevel, new ChunkPos(0, 0)));
		grid.onLoad(kept);
		other.onLoad(new LevelChunk(serverLevel, new ChunkPos(-1, -1)));
		// Unloading a chunk that was never loaded must not lower the bucket's count.
		grid.onUnload(new LevelChunk(serverLevel, new ChunkPos(2, 0)));
		// The stray unload left the bucket's count at 2. This unload lowers it to 1, so the bucket
		// and (1, 0) stay.
		grid.onUnload(grid.getChunk(0, 0));
		assertSame(kept, grid.getChunk(1, 0));
		// Bucket (64, 0) lies just past column 127: the grid must grow, not wrap into bucket
		// (-64, 1). A chunk far out grows it further, and the other grid keeps its own size.
		LevelChunk wrapped = new LevelChunk(serverLevel, new ChunkPos(-65536, 1024));
		// 65536 / 1024 = 64, one bucket past the last of the 128 columns.
		LevelChunk edge = new LevelChunk(serverLevel, new ChunkPos(65536, 0));
		grid.onLoad(wrapped);
		grid.onLoad(edge);
		// 400000 / 1024 is bucket 390, far past every edge so far.
		grid.onLoad(new LevelChunk(serverLevel, new ChunkPos(0, 400000)));
		assertSame(wrapped, grid.getChunk(-65536, 1024));
		assertSame(edge, grid.getChunk(65536, 0));
		assertSame(kept, grid.getChunk(1, 0));
		assertNotNull(other.getChunk(-1, -1));
	}
}
