/*
 * Checks the chunk grid in Level: chunks loaded at positions far outside its starting bounds come
 * back by position from getChunk, and a second grid on the same chunk source keeps its own chunk.
 */
package com.tortafen.coremod.world;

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
    void bucketsOutsideTheTopArrayGrowItAndLeaveTheOtherGridAlone() throws Exception {
        Host.gameDir = gameDir;
        Host.load(Performant.class);
        ServerLevel serverLevel = new ServerLevel();
        Level grid = new Level(serverLevel.m_7726_());
        Level other = new Level(serverLevel.m_7726_());
        LevelChunk near = new LevelChunk(serverLevel, new ChunkPos(-1, -1));
        // The other grid gets its chunk first, so a write that landed in the wrong grid would show
        // at the last assertion.
        other.onLoad(near);
        // Bucket (64, 0) is one past the highest column and must not wrap onto bucket (-64, 1);
        // bucket z -196 lies far below the lowest row.
        int[][] positions = {{-65536, 1024}, {65536, 0}, {0, -200000}};
        LevelChunk[] chunks = new LevelChunk[positions.length];
        // Each pair is a chunk x and z; the bucket numbers in the comment above come from dividing
        // by 1024 and rounding down, so -200000 gives -196.
        for (int i = 0; i < positions.length; i++) {
            chunks[i] = new LevelChunk(serverLevel, new ChunkPos(positions[i][0], positions[i][1]));
            grid.onLoad(chunks[i]);
        }
        for (int i = 0; i < positions.length; i++)
            assertSame(chunks[i], grid.getChunk(positions[i][0], positions[i][1]));
        assertSame(near, other.getChunk(-1, -1));
    }
}
