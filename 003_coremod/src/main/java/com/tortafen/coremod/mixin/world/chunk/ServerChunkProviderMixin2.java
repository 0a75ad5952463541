/*
 * Cancels the chunk tick of ServerChunkCache and runs its own version of it. On ordinary levels,
 * natural spawning, inhabited-time updates and random ticks run in a pass gated by
 * ConfigurationCache.spawnInterval. Custom spawners and the broadcast of queued holders run on
 * every tick. Other code queues holders through addToBroadCast (IBroadCastingSource), and each
 * tick drains toBroadCast and then replaces it. f_8340_ keeps the last spawn state and f_8334_
 * keeps the game time of the last pass, so each pass depends on the values the previous one left
 * behind.
 */
package com.tortafen.coremod.mixin.world.chunk;

import com.tortafen.coremod.acessorInterfaces.ChunkManagerGetChunks;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.world.IBroadCastingHolder;
import com.tortafen.coremod.world.IBroadCastingSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.DistanceManager;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LocalMobCapCalculator;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.LevelData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ServerChunkCache.class, priority = 999)
public abstract class ServerChunkProviderMixin2 extends ChunkSource implements IBroadCastingSource{

    /**
     * Holds the game time of the previous spawn pass; tickChunks reads it to compute how much time
     * has passed and then overwrites it.
     */
    @Shadow private long f_8334_;

    @Shadow @Final private DistanceManager f_8327_;

    @Shadow private boolean f_8335_;

    @Shadow private boolean f_8336_;

    @Shadow @Final public ChunkMap f_8325_;

    @Shadow private NaturalSpawner.SpawnState f_8340_;

    @Shadow @Final public ServerLevel f_8329_;

    @Shadow public abstract void m_8370_(long chunkPos, Consumer<LevelChunk> action);

    @Shadow @Nullable public abstract ChunkAccess m_7587_(int chunkX, int chunkZ, ChunkStatus requiredStatus, boolean load);

    /**
     * Holders queued since the last broadcast; addToBroadCast appends without checking for
     * duplicates, so a holder queued twice is broadcast and reset twice.
     */
    @Unique private List<ChunkHolder> toBroadCast = new ArrayList<>();

    @Override
    public void addToBroadCast(ChunkHolder holder) {
        toBroadCast.add(holder);
    }

    /**
     * Replaces the vanilla chunk ticking: spawning and random ticks run only every spawnInterval ticks,
     * and only the queued chunk holders are broadcast.
     */
    @Inject(method = "tickChunks", at = @At("HEAD"), cancellable = true)
    private void tickChunks(CallbackInfo ci) {
        // Cancelling at HEAD means none of the target method's own body runs, so everything the
        // tick must do happens below.
        ci.cancel();
        long gameTime = this.f_8329_.m_46467_();
        boolean debugLevel = this.f_8329_.m_46659_();
        if (debugLevel) {
            // On a debug level only this call runs; nothing is spawned or broadcast, and queued
            // holders stay in toBroadCast for a later tick.
            this.f_8325_.m_140421_();
        } else {
            LevelData leveldata = this.f_8329_.m_6106_();
            ProfilerFiller profilerfiller = this.f_8329_.m_46473_();
            profilerfiller.m_6180_("pollingChunks");
            boolean doMobSpawning = this.f_8329_.m_46469_().m_46207_(GameRules.f_46134_);
            // True on one tick in every 400 of the m_6793_ value, and this flag is passed to
            // m_47029_ as its last argument.
            boolean spawnpersistent = leveldata.m_6793_() % 400L == 0L;
            // Pushed on every tick, so the two pops at the end match two pushes also when the
            // interval gate below is skipped.
            profilerfiller.m_6180_("naturalSpawnCount");
            // The pass runs on the first tick, when no spawn state exists yet, and afterwards only
            // when the game time is a multiple of the interval, for example ticks 0, 20, 40 with
            // an interval of 20; spawnInterval must not be zero or the modulo throws
            // ArithmeticException.
            if (this.f_8340_ == null || gameTime % ConfigurationCache.spawnInterval == 0L) {
                // Covers the whole gap since the last pass, for example a previous pass at 100 and
                // the current one at 120 gives 20, so chunks still get the full elapsed time
                // although ticks were skipped.
                long inhabitTimeUpdateDiff = gameTime - this.f_8334_;
                this.f_8334_ = gameTime;
                int randomTickSpeed = this.f_8329_.m_46469_().m_46215_(GameRules.f_46143_);
                int chunkCount = this.f_8327_.m_140816_();
                // A fresh spawn state is built each pass, and storing it in f_8340_ makes it
                // non-null, so the null check on later ticks lets the interval decide instead.
                NaturalSpawner.SpawnState spawnState = NaturalSpawner.m_186524_(chunkCount, this.f_8329_.m_8583_(), this::m_8370_, new LocalMobCapCalculator(this.f_8325_));
                this.f_8340_ = spawnState;
                profilerfiller.m_6182_("filteringLoadedChunks");
                // The map's values are copied into a new list so the shuffle reorders only the
                // copy; the shuffle randomises which chunks are processed first in each pass.
                List<ChunkHolder> holders = new ArrayList<>(((ChunkManagerGetChunks)this.f_8325_).getLoadedChunksHashMap().values());
                Collections.shuffle(holders);
                int holdersSize = holders.size();
                for (int i = 0; i < holdersSize; i++) {
                    ChunkHolder chunkholder = holders.get(i);
                    LevelChunk levelchunk = chunkholder.m_140085_();
                    if (levelchunk != null) {
                        profilerfiller.m_6182_("spawnAndTick");
                        ChunkPos chunkpos = levelchunk.m_7697_();
                        // The && binds tighter than ||, so a chunk is processed when both the
                        // level and chunk-map checks pass, or whenever force ticking is set for
                        // its position.
                        if (this.f_8329_.m_201916_(chunkpos) && this.f_8325_.m_183879_(chunkpos) || this.f_8327_.shouldForceTicks(chunkpos.m_45588_())) {
                            levelchunk.m_187632_(inhabitTimeUpdateDiff);
                            if (doMobSpawning && (this.f_8335_ || this.f_8336_) && this.f_8329_.m_6857_().m_61927_(chunkpos)) {
                                NaturalSpawner.m_47029_(this.f_8329_, levelchunk, spawnState, this.f_8336_, this.f_8335_, spawnpersistent);
                            }
                            if (this.f_8329_.m_183438_(chunkpos.m_45588_())) {
                                // The random tick count is scaled by the interval to make up for
                                // the skipped ticks, for example a speed of 3 and an interval of
                                // 20 gives 60 in one call.
                                this.f_8329_.m_8714_(levelchunk, randomTickSpeed * ConfigurationCache.spawnInterval);
                            }
                        }
                    }
                }
            }
            // Custom spawners sit outside the interval gate and run on every tick when mob
            // spawning is on.
            profilerfiller.m_6182_("customSpawners");
            if (doMobSpawning) {
                this.f_8329_.m_8799_(this.f_8335_, this.f_8336_);
            }
            profilerfiller.m_6182_("broadcast");
            int toBroadCastSize = toBroadCast.size();
            for (int i = 0; i < toBroadCastSize; i++) {
                ChunkHolder chunkHolder = toBroadCast.get(i);
                LevelChunk levelchunk = chunkHolder.m_140085_();
                if (levelchunk != null) {
                    chunkHolder.m_140054_(levelchunk);
                }
                ((IBroadCastingHolder)chunkHolder).resetBroadCast();
            }
            // Replacing the list instead of clearing it hands any holder added from here on to a
            // new list, presized to this tick's count.
            toBroadCast = new ArrayList<>(toBroadCast.size());
            profilerfiller.m_7238_();
            profilerfiller.m_7238_();
            // Runs after the broadcast, in both branches, as the last step of the tick.
            this.f_8325_.m_140421_();
        }
    }
}
