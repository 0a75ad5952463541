/*
 * Keeps loaded level chunks in a two-level grid so that a chunk can be found from its coordinates
 * in constant time. A chunk's coordinates, shifted right by FACTOR_TWO_BASE, pick a ChunkBucket in
 * the square topLevel array. The low bits pick a slot in that bucket's own 1024-by-1024 array.
 * onLoad and onUnload keep loadedChunks and the grid in step through addChunk and removeChunk, and
 * loadedChunks is what the grid is refilled from whenever topLevel has to grow.
 */
package com.tortafen.coremod.world;

import com.tortafen.coremod.Performant;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;

import org.jetbrains.annotations.Nullable;

public class Level
{

    /**
     * Side length of topLevel in buckets. It starts at 128 and only ever doubles, in addChunk,
     * together with MAX_CHUNK and TOP_ARRAY_SHIFTS.
     */
    private int TOP_ARRAY_SIZE = 128;
    private static final int FACTOR_TWO_BASE = 10;
    private static final int INNER_ARRAY_SIZE = (int) Math.pow(2,FACTOR_TWO_BASE);
    /**
     * Bucket coordinates are offset by this value, so the starting size of 128 covers buckets -64
     * to 63 on each axis.
     */
    private int MAX_CHUNK = TOP_ARRAY_SIZE / 2;
    ChunkBucket[] topLevel = new ChunkBucket[TOP_ARRAY_SIZE * TOP_ARRAY_SIZE];
    /**
     * log2 of TOP_ARRAY_SIZE, used to shift the z offset into its row; it is 7 for 128.
     */
    private int TOP_ARRAY_SHIFTS = (int)(Math.log(TOP_ARRAY_SIZE)/Math.log(2));

    private final ServerChunkCache chunkCache;

    public Level(ServerChunkCache serverChunkCache)
    {
        MinecraftForge.EVENT_BUS.register(this); //Register listeners
        this.chunkCache = serverChunkCache;
    }

    /**
     * Whether bucket coordinates x and z both lie in -MAX_CHUNK to MAX_CHUNK - 1, so that their
     * row-major index neither leaves the top array nor wraps into another row.
     */
    private boolean inTopArray(int x, int z)
    {
        return x >= -MAX_CHUNK && x < MAX_CHUNK && z >= -MAX_CHUNK && z < MAX_CHUNK;
    }

    /**
     * One 1024-by-1024 block of chunk slots. bucketX and bucketZ hold the chunk coordinates of its
     * lowest corner, so a chunk's slot is its offset from them: x plus z shifted by
     * FACTOR_TWO_BASE. chunkCount tracks filled slots so that removeChunk can drop an empty
     * bucket.
     */
    public class ChunkBucket
    {
        int chunkCount = 0;
        final int bucketX;
        final int bucketZ;

        LevelChunk[] chunks = new LevelChunk[INNER_ARRAY_SIZE * INNER_ARRAY_SIZE];

        public ChunkBucket(int x, int z)
        {
            this.bucketX = x;
            this.bucketZ = z;
        }

    }

    @Nullable
    public LevelChunk getChunk(int chunkX, int chunkZ)
    {
        // The arithmetic shift rounds down, so negative coordinates land in negative buckets:
        // chunk (1500, -3) gives bucket (1, -1).
        int x = chunkX >> FACTOR_TWO_BASE;
        int z = chunkZ >> FACTOR_TWO_BASE;

        // With size 128, bucket (1, -1) sits at 65 + (63 << 7) = 8129. The index is only used
        // after the range check below.
        int index = (x+MAX_CHUNK) + ((z+MAX_CHUNK) << TOP_ARRAY_SHIFTS);
        if(!inTopArray(x, z)){
            return null;
        }
        ChunkBucket bucket = topLevel[index];

        if(bucket == null)
        {
            return null;
        }

        // For chunk (1500, -3) the bucket origin is (1024, -1024), so the slot is 476 + (1021 <<
        // 10) = 1045980.
        return bucket.chunks[(chunkX - bucket.bucketX) + ((chunkZ - bucket.bucketZ) << FACTOR_TWO_BASE)];
    }

    public void addChunk(LevelChunk chunk)
    {
        int x = chunk.m_7697_().f_45578_ >> FACTOR_TWO_BASE;
        int z = chunk.m_7697_().f_45579_ >> FACTOR_TWO_BASE;

        if(!inTopArray(x, z)){
            // Grow the top level until the bucket fits, then re-insert all loaded chunks
            while(!inTopArray(x, z))
            {
                TOP_ARRAY_SIZE = TOP_ARRAY_SIZE * 2;
                MAX_CHUNK = TOP_ARRAY_SIZE / 2;
            }
            TOP_ARRAY_SHIFTS = (int)(Math.log(TOP_ARRAY_SIZE)/Math.log(2));
            ChunkBucket[] newArray = new ChunkBucket[TOP_ARRAY_SIZE * TOP_ARRAY_SIZE];
            //Rebuild topLevel
            for(LevelChunk oldChunk : loadedChunks)
            {
                int xOld = oldChunk.m_7697_().f_45578_ >> FACTOR_TWO_BASE;
                int zOld = oldChunk.m_7697_().f_45579_ >> FACTOR_TWO_BASE;

                ChunkBucket bucket = newArray[xOld+MAX_CHUNK + ((zOld+MAX_CHUNK) << TOP_ARRAY_SHIFTS)];
                if(bucket == null)
                {
                    bucket = new ChunkBucket(xOld << FACTOR_TWO_BASE, zOld << FACTOR_TWO_BASE);
                    newArray[(xOld+MAX_CHUNK) + ((zOld+MAX_CHUNK) << TOP_ARRAY_SHIFTS)] = bucket;
                }

                bucket.chunks[(oldChunk.m_7697_().f_45578_ - bucket.bucketX) + ((oldChunk.m_7697_().f_45579_ - bucket.bucketZ) << FACTOR_TWO_BASE)] = oldChunk;
                bucket.chunkCount++;
            }
            topLevel = newArray;

        }

        ChunkBucket bucket = topLevel[((x)+MAX_CHUNK) + ((z+MAX_CHUNK) << TOP_ARRAY_SHIFTS)];
        if(bucket == null)
        {
            bucket = new ChunkBucket(x << FACTOR_TWO_BASE, z << FACTOR_TWO_BASE);
            topLevel[((x)+MAX_CHUNK) + ((z+MAX_CHUNK) << TOP_ARRAY_SHIFTS)] = bucket;
        }

        if(bucket.chunks[(chunk.m_7697_().f_45578_ - bucket.bucketX) + ((chunk.m_7697_().f_45579_ - bucket.bucketZ) << FACTOR_TWO_BASE)] != null)
        {
            Performant.LOGGER.error("Chunk duplicate assignment for pos:" + chunk.m_7697_());
        }
        bucket.chunks[(chunk.m_7697_().f_45578_ - bucket.bucketX) + ((chunk.m_7697_().f_45579_ - bucket.bucketZ) << FACTOR_TWO_BASE)] = chunk;
        bucket.chunkCount++;

        // Reads the chunk back through getChunk to check that the index math agrees with the slot
        // just written.
        if(getChunk(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_) != chunk)
        {
            Performant.LOGGER.error("Chunk assignment issue for pos:" + chunk.m_7697_());
        }


    }

    public void removeChunk(ChunkPos pos)
    {
        int x = pos.f_45578_ >> FACTOR_TWO_BASE;
        int z = pos.f_45579_ >> FACTOR_TWO_BASE;

        // A bucket outside the top array counts as missing instead of being indexed, which avoids
        // an out-of-bounds read.
        ChunkBucket bucket =  inTopArray(x, z) ? topLevel[(x+MAX_CHUNK) + ((z+MAX_CHUNK) << TOP_ARRAY_SHIFTS)] : null;
        if(bucket == null)
        {
            Performant.LOGGER.error("Chunkbucket Unload error! Pos:" + pos);
            return;
        }

        if(getChunk(pos.f_45578_, pos.f_45579_) != bucket.chunks[(pos.f_45578_ - bucket.bucketX) + ((pos.f_45579_ - bucket.bucketZ) << FACTOR_TWO_BASE)])
        {
            Performant.LOGGER.error("Chunk Unload error! Pos:" + pos);
        }

        // An empty slot (a chunk that was never loaded) leaves the count as it is.
        if(bucket.chunks[(pos.f_45578_ - bucket.bucketX) + ((pos.f_45579_ - bucket.bucketZ) << FACTOR_TWO_BASE)] != null)
        {
            bucket.chunks[(pos.f_45578_ - bucket.bucketX) + ((pos.f_45579_ - bucket.bucketZ) << FACTOR_TWO_BASE)] = null;
            bucket.chunkCount--;
        }

        // Dropping the bucket releases its array of over a million slots; a later addChunk in that
        // area creates a fresh one.
        if(bucket.chunkCount <= 0)
        {
            topLevel[x+MAX_CHUNK + ((z+MAX_CHUNK) << TOP_ARRAY_SHIFTS)] = null;
        }
    }

    /**
     * Kept in insertion order; it mirrors what the grid holds and is what addChunk rebuilds from
     * when topLevel grows.
     */
    final Set<LevelChunk> loadedChunks = new LinkedHashSet<>();
    public void onUnload(ChunkAccess chunk)
    {
        if(chunk instanceof LevelChunk)
        {
            // Even when the chunk is absent from loadedChunks it is still removed from the grid
            // below, and removeChunk logs an error if its bucket is missing.
            if (!loadedChunks.contains(chunk))
            {
                Performant.LOGGER.warn("Unload event fired for chunk not previously loaded!");
            }
            loadedChunks.remove(chunk);
            removeChunk(chunk.m_7697_());
        }
    }
    public void onLoad(ChunkAccess chunk)
    {
        if(chunk instanceof LevelChunk)
        {
            addChunk((LevelChunk) chunk);
            loadedChunks.add((LevelChunk) chunk);
            if(getChunk(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_) != chunk)
            {
                Performant.LOGGER.error("Error adding chunk!" + chunk.m_7697_());
            }
        }
    }

}
