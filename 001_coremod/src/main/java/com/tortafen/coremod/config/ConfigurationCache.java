/*
 * Holds mutable static settings and shared runtime values that other code reads and writes
 * directly. Defaults are set when the class loads. updateFromConfig then copies values from the
 * common config returned by Performant.getConfig() into these fields, recomputes timeForAI from
 * meanTickAITH, and writes the goal selector rate into CustomGoalSelector. Each set-valued setting
 * is rebuilt as a new set and then assigned, so the old set is replaced whole rather than cleared
 * and refilled.
 */
package com.tortafen.coremod.config;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.entity.ai.CustomGoalSelector;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.MarkerManager;

public class ConfigurationCache {
    public static Random rand = new Random();
    public static double TPS = 20.0;
    public static double CURRENT_MEAN_TICK_TIME = 0.0d;
    public static boolean generateReport = false;
    public static final Byte[] BYTE_TO_BYTE_ARRAY = new Byte[256];
    static {
        // Entry i holds the boxed byte i - 128, so index 0 holds -128 and index 255 holds 127.
        for (int i = 0; i < 256; i++) {
            BYTE_TO_BYTE_ARRAY[i] = (byte) (i - 128);
        }
    }
    public static boolean AILoadBalancing = true;
    public static int meanTickAITH = 45;
    public static boolean logEntityAILag = true;
    public static boolean multiEntities = false;
    /**
     * With the default threshold of 45 this gives 540. The initializer runs only once, so
     * updateFromConfig recomputes the value.
     */
    public static int timeForAI = meanTickAITH*12;
    public static boolean fastChunkBlockTicks = false;
    public static boolean printWorldSaves = false;
    public static boolean debugOptionsEnabled = false;
    /**
     * Evaluated once at class load: true only when TRACE is enabled for the CLASSDUMP marker on
     * the logger LogManager returns here. Later logger changes do not update it.
     */
    public static boolean debugmode = LogManager.getLogger().isEnabled(Level.TRACE, MarkerManager.getMarker("CLASSDUMP"));
    public static int chunkDirtyCount = 0;
    public static Set<String> forbiddenMobs = new HashSet<>();
    public static int scheduledTickMax = 65536;
    public static int spawnInterval = 1;
    public static volatile boolean adaptiveSpeed = false;
    public static volatile double slownessFactor = 1f;
    public static int entityUpdateDistanceReduction = 0;
    public static Set<ResourceLocation> excludedTickDistanceMobs = new HashSet<>();
    public static Set<ResourceLocation> excludedRenderHidingMobs = new HashSet<>();
    public static int maxSameSounds = 10;
    public static final Map<ResourceLocation, Long> executionTime = new HashMap<>();
    public static long profileTime = 0;
    public static boolean profileCommands = false;
    public static Set<ResourceLocation> forbiddenCommands = new HashSet<>();
    public static Set<ResourceLocation> excludedThreadedMovement = new HashSet<>();
    public static boolean skipRecipeUnlockAdvancements = true;
    /**
     * Each call re-reads the config. Fields not assigned here, such as TPS, slownessFactor and the
     * profiling fields, keep their current values.
     */
    public static void updateFromConfig() {
        meanTickAITH = Performant.getConfig().getCommon().meanTickAITH;
        AILoadBalancing = Performant.getConfig().getCommon().AILoadBalancing;
        logEntityAILag = Performant.getConfig().getCommon().logEntityAILag;
        // This must come after meanTickAITH is assigned above. Otherwise timeForAI would still use
        // the previous threshold.
        timeForAI = meanTickAITH*12;
        fastChunkBlockTicks = Performant.getConfig().getCommon().fastChunkBlocks;
        printWorldSaves = Performant.getConfig().getCommon().printWorldSaves;
        multiEntities = Performant.getConfig().getCommon().multiEntities;
        debugOptionsEnabled = Performant.getConfig().getCommon().debugOptionsEnabled;
        // Copying into a new HashSet keeps later changes to this set from touching the config's
        // own collection.
        forbiddenMobs = new HashSet<>(Performant.getConfig().getCommon().forbiddenMobs);
        maxSameSounds = Performant.getConfig().getCommon().maxSameSounds;
        spawnInterval = Performant.getConfig().getCommon().spawnInterval;
        adaptiveSpeed = Performant.getConfig().getCommon().adaptiveSpeed;
        // The stored interval is the configured rate minus one: a rate of 1 gives 0, and a rate of
        // 4 gives 3.
        CustomGoalSelector.SHOULD_EXECUTE_INTERVAL = Performant.getConfig().getCommon().goalSelectorTickRate -1;
        scheduledTickMax = Performant.getConfig().getCommon().blockTicks;
        entityUpdateDistanceReduction = Performant.getConfig().getCommon().entityUpdateDistanceReduction;
        Set<ResourceLocation> tempRenderSet = new HashSet<>();
        for (String string :Performant.getConfig().getCommon().excludedRenderHidingMobs) {
            // Entries for which this call returns null are skipped, so the set holds only non-null
            // locations.
            ResourceLocation location = ResourceLocation.m_135820_(string);
            if (location != null) tempRenderSet.add(location);
        }
        // The field is assigned only after the set is fully built. The three loops below follow
        // the same pattern.
        excludedRenderHidingMobs = tempRenderSet;
        Set<ResourceLocation> tempSet = new HashSet<>();
        for (String string :Performant.getConfig().getCommon().excludedTickDistanceMobs) {
            ResourceLocation location = ResourceLocation.m_135820_(string);
            if (location != null) tempSet.add(location);
        }
        excludedTickDistanceMobs = tempSet;
        Set<ResourceLocation> tempSet3 = new HashSet<>();
        for (String string :Performant.getConfig().getCommon().forbiddenCommands) {
            ResourceLocation location = ResourceLocation.m_135820_(string);
            if (location != null) tempSet3.add(location);
        }
        forbiddenCommands = tempSet3;
        Set<ResourceLocation> tempSet4 = new HashSet<>();
        for (String string :Performant.getConfig().getCommon().excludedMultithreadedMovementMobs) {
            ResourceLocation location = ResourceLocation.m_135820_(string);
            if (location != null) tempSet4.add(location);
        }
        excludedThreadedMovement = tempSet4;
    }
}
