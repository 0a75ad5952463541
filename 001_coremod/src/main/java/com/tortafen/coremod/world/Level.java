/*
 * Keeps loaded LevelChunks in a two-level grid for lookup by chunk coordinates. The top array
 * holds ChunkBucket entries, each covering 1024 by 1024 chunks in a flat array, so getChunk needs
 * two index calculations and no hashing. onLoad and onUnload keep loadedChunks in step with the
 * grid, and they log failures instead of throwing. When a chunk falls outside the top array,
 * addChunk doubles the array until the chunk fits and rebuilds every bucket from loadedChunks, so
 * that set must hold every chunk already in the grid.
 */
package com.tortafen.coremod.world;

import com.tortafen.coremod.Performant;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

public class Level {

    /**
     * Side length of the square top array in buckets. It starts at 128 and only doubles, in
     * addChunk.
     */
    private int TOP_ARRAY_SIZE = 128;

    private static final int FACTOR_TWO_BASE = 10;
    /**
     * 2^10 = 1024 chunks per bucket side, so each bucket's array has 1,048,576 slots.
     */
    private static final int INNER_ARRAY_SIZE = (int) Math.pow(2, FACTOR_TWO_BASE);

    /**
     * Half the side, so bucket coordinates -64 to 63 fit at the start.
     */
    private int MAX_CHUNK = TOP_ARRAY_SIZE/2;

    /**
     * Row-major: bucket (x, z) sits at x + MAX_CHUNK + ((z + MAX_CHUNK) << TOP_ARRAY_SHIFTS),
     * giving 16384 entries at size 128.
     */
    ChunkBucket[] topLevel = new ChunkBucket[TOP_ARRAY_SIZE*TOP_ARRAY_SIZE];
    /**
     * log2 of TOP_ARRAY_SIZE, 7 at the start. It is recomputed after each growth so the row shift
     * matches the new side.
     */
    private int TOP_ARRAY_SHIFTS = (int) (Math.log(TOP_ARRAY_SIZE) / Math.log(2));

    private final ServerChunkCache chunkCache;

    public Level(ServerChunkCache serverChunkCache) {
        chunkCache = serverChunkCache;
    }

    /**
     * Whether bucket coordinates x and z both lie in -MAX_CHUNK to MAX_CHUNK - 1, so that their
     * row-major index neither leaves the top array nor wraps into another row.
     */
    private boolean inTopArray(int x, int z) {
        return x >= -MAX_CHUNK && x < MAX_CHUNK && z >= -MAX_CHUNK && z < MAX_CHUNK;
    }

    /**
     * bucketX and bucketZ are the chunk coordinates of the bucket's corner (bucket coordinate <<
     * 10). chunkCount counts filled slots, and removeChunk drops the bucket when the count reaches
     * zero.
     */
    public class ChunkBucket {

        int chunkCount = 0;
        final int bucketX, bucketZ;
        LevelChunk[] chunks = new LevelChunk[INNER_ARRAY_SIZE*INNER_ARRAY_SIZE];

        public ChunkBucket(int x, int z) {
            bucketX = x;
            bucketZ = z;
        }
    }

    @Nullable
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        // Example for chunk (-1, 2050): x = -1 and z = 2, so index = 63 + (66 << 7) = 8511. The
        // bucket corner is (-1024, 2048), giving slot 1023 + (2 << 10) = 3071.
        int x = chunkX >> FACTOR_TWO_BASE;
        int z = chunkZ >> FACTOR_TWO_BASE;
        // The index is used only once inTopArray passes, because an out-of-range x or z could land
        // in another row or outside the array.
        int index = x + MAX_CHUNK + ((z+MAX_CHUNK) << TOP_ARRAY_SHIFTS);
        if (inTopArray(x, z)) {
            ChunkBucket bucket = topLevel[index];
            if (bucket == null) {
                return null;
            }
            return bucket.chunks[((chunkX - bucket.bucketX)) + (((chunkZ - bucket.bucketZ)) << FACTOR_TWO_BASE)];
        } else {
            return null;
        }
    }

    public void addChunk(LevelChunk chunk) {
        int x = chunk.m_7697_().f_45578_ >> FACTOR_TWO_BASE;
        int z = chunk.m_7697_().f_45579_ >> FACTOR_TWO_BASE;
        if (!inTopArray(x, z)) {
            //grow the top level array and copy the loaded chunks over
            while (!inTopArray(x, z)) {
                TOP_ARRAY_SIZE *= 2;
                MAX_CHUNK = TOP_ARRAY_SIZE / 2;
            }
            TOP_ARRAY_SHIFTS = (int) (Math.log(TOP_ARRAY_SIZE) / Math.log(2));
            ChunkBucket[] newArray = new ChunkBucket[TOP_ARRAY_SIZE * TOP_ARRAY_SIZE];
            // Buckets and their counts are rebuilt from loadedChunks. Through onLoad the chunk
            // being added is not in that set yet, so the code below places it.
            for (LevelChunk oldChunk : loadedChunks) {
                int xOld = oldChunk.m_7697_().f_45578_ >> FACTOR_TWO_BASE;
                int zOld = oldChunk.m_7697_().f_45579_ >> FACTOR_TWO_BASE;
                ChunkBucket bucket = newArray[xOld + MAX_CHUNK + ((zOld + MAX_CHUNK) << TOP_ARRAY_SHIFTS)];
                if (bucket == null) {
                    bucket = new ChunkBucket(xOld << FACTOR_TWO_BASE, zOld << FACTOR_TWO_BASE);
                    newArray[xOld + MAX_CHUNK + ((zOld + MAX_CHUNK) << TOP_ARRAY_SHIFTS)] = bucket;
                }
                bucket.chunks[(oldChunk.m_7697_().f_45578_ - bucket.bucketX) + ((oldChunk.m_7697_().f_45579_ - bucket.bucketZ) << FACTOR_TWO_BASE)] = oldChunk;
                bucket.chunkCount++;
            }
            topLevel = newArray;
        }
        ChunkBucket bucket = topLevel[x + MAX_CHUNK + ((z+MAX_CHUNK) << TOP_ARRAY_SHIFTS)];

        // Buckets are created on first use, with the corner set from the bucket coordinates.
        if (bucket == null) {
            bucket = new ChunkBucket(x << FACTOR_TWO_BASE, z << FACTOR_TWO_BASE);
            topLevel[x + MAX_CHUNK + ((z + MAX_CHUNK) << TOP_ARRAY_SHIFTS)] = bucket;
        }

        // An occupied slot is logged and then overwritten, and chunkCount still goes up.
        if (bucket.chunks[(chunk.m_7697_().f_45578_ - bucket.bucketX) + ((chunk.m_7697_().f_45579_ - bucket.bucketZ) << FACTOR_TWO_BASE)] != null) {
            Performant.LOGGER.error("Chunk duplicate assignment for pos:" + chunk.m_7697_());
        }
        bucket.chunks[(chunk.m_7697_().f_45578_-bucket.bucketX) + ((chunk.m_7697_().f_45579_-bucket.bucketZ) << FACTOR_TWO_BASE)] = chunk;
        bucket.chunkCount++;

        // Reads the chunk back through getChunk to check that the indexing placed it where lookups
        // will find it.
        if (getChunk(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_) != chunk) {
            Performant.LOGGER.error("Chunk assignment issue for pos:" + chunk.m_7697_());
        }
    }

    public void removeChunk(ChunkPos pos) {
        int x = pos.f_45578_ >> FACTOR_TWO_BASE;
        int z = pos.f_45579_ >> FACTOR_TWO_BASE;
        // A position outside the top array, or one in a bucket that does not exist, is logged and
        // nothing changes.
        ChunkBucket bucket = inTopArray(x, z) ? topLevel[x + MAX_CHUNK + ((z + MAX_CHUNK) << TOP_ARRAY_SHIFTS)] : null;
        if (bucket == null) {
            Performant.LOGGER.error("Chunkbucket Unload error! Pos:" + pos);
            return;
        }
        // A mismatch is only logged; a held slot is still cleared and the count lowered, while an
        // empty slot (a chunk that was never loaded) leaves the count as it is.
        if (getChunk(pos.f_45578_, pos.f_45579_) != bucket.chunks[(pos.f_45578_ - bucket.bucketX) + ((pos.f_45579_ - bucket.bucketZ) << FACTOR_TWO_BASE)]) {
            Performant.LOGGER.error("Chunk Unload error! Pos:" + pos);
        }
        if (bucket.chunks[(pos.f_45578_ - bucket.bucketX) + ((pos.f_45579_ - bucket.bucketZ) << FACTOR_TWO_BASE)] != null) {
            bucket.chunks[(pos.f_45578_ - bucket.bucketX) + ((pos.f_45579_ - bucket.bucketZ) << FACTOR_TWO_BASE)] = null;
            bucket.chunkCount--;
        }
        // Freeing an empty bucket makes getChunk return null for its whole range, and a later
        // addChunk builds a fresh one.
        if (bucket.chunkCount <= 0) {
            topLevel[x+MAX_CHUNK + ((z+MAX_CHUNK) << TOP_ARRAY_SHIFTS)] = null;
        }
    }

    /**
     * Insertion-ordered set of every chunk placed through onLoad; addChunk rebuilds the grid from
     * it when the top array grows.
     */
    final Set<LevelChunk> loadedChunks = new LinkedHashSet<>();

    public void onUnload(ChunkAccess chunk) {
        if (chunk instanceof LevelChunk) {
            // The warning appears only when the common config's debug options are enabled.
            if (!loadedChunks.contains(chunk) && Performant.getConfig().getCommon().debugOptionsEnabled) {
                Performant.LOGGER.warn("Unload event fired for chunk not previously loaded!");
            }
            loadedChunks.remove(chunk);
            // The chunk has already left loadedChunks, so a failure while removing it is logged
            // and the chunk is not tracked as loaded.
            try {
                removeChunk(chunk.m_7697_());
            } catch (Exception e) {
                Performant.LOGGER.error("Error removing chunk!" + chunk.m_7697_(), e);
            }
        }
    }

    public void onLoad(ChunkAccess chunk) {
        if (chunk instanceof LevelChunk) {
            try {
                addChunk((LevelChunk) chunk);
            } catch (Exception e) {
                Performant.LOGGER.error("Error adding chunk!" + chunk.m_7697_(), e);
                // Returning before loadedChunks.add keeps a chunk that failed to enter the grid
                // out of the set.
                return;
            }
            loadedChunks.add(((LevelChunk) chunk));
            if (getChunk(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_) != chunk) {
                Performant.LOGGER.error("Error adding chunk!" + chunk.m_7697_());
            }
        }
    }

}
