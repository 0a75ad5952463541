/*
 * Keeps process-wide static copies of settings and runtime figures so that other code can read
 * plain fields. The static block sets start values as soon as the class loads, before any config
 * is read, and updateFromConfig later overwrites the subset it copies from CommonConfiguration.
 * Fields it does not copy keep their start values unless other code assigns them, since every
 * field is public and all but executionTime are non-final.
 */
package com.tortafen.coremod.config;

import com.tortafen.coremod.Performant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.MarkerManager;

public class ConfigurationCache {
    public static Random rand;
    public static double TPS;
    public static double CURRENT_MEAN_TICK_TIME;
    public static boolean generateReport;
    public static boolean AILoadBalancing;
    public static int meanTickAITH;
    public static boolean logEntityAILag;
    public static boolean multiEntities;
    public static int timeForAI;
    public static boolean fastChunkBlockTicks;
    public static boolean printWorldSaves;
    public static boolean debugOptionsEnabled;
    public static boolean debugmode;
    public static int chunkDirtyCount;
    public static Set<String> forbiddenMobs;
    public static int scheduledTickMax;
    public static int spawnInterval;
    /**
     * volatile makes a write from one thread visible to reads on other threads without locking;
     * the other fields here have no such guarantee.
     */
    public static volatile boolean adaptiveSpeed;
    public static volatile double slownessFactor;
    public static int entityUpdateDistanceReduction;
    public static Set<ResourceLocation> excludedTickDistanceMobs;
    public static Set<ResourceLocation> excludedRenderHidingMobs;
    public static int maxSameSounds;
    public static final Map<ResourceLocation, Long> executionTime;
    public static long profileTime;
    public static boolean profileCommands;
    public static Set<ResourceLocation> forbiddenCommands;
    public static Set<ResourceLocation> excludedThreadedMovement;

    static {
        ConfigurationCache.rand = new Random();
        ConfigurationCache.TPS = 20.0;
        ConfigurationCache.CURRENT_MEAN_TICK_TIME = 0.0;
        ConfigurationCache.generateReport = false;
        ConfigurationCache.AILoadBalancing = true;
        ConfigurationCache.meanTickAITH = 45;
        ConfigurationCache.logEntityAILag = true;
        ConfigurationCache.multiEntities = false;
        // Computed once when the class loads, as 45 × 12 = 540; later assignments to meanTickAITH
        // do not update it.
        ConfigurationCache.timeForAI = ConfigurationCache.meanTickAITH * 12;
        ConfigurationCache.fastChunkBlockTicks = false;
        ConfigurationCache.printWorldSaves = false;
        ConfigurationCache.debugOptionsEnabled = false;
        // Evaluated once at class load: true only when the CLASSDUMP marker exists and the logger
        // obtained here is enabled for TRACE with that marker, so changing log levels later has no
        // effect on it.
        ConfigurationCache.debugmode = (MarkerManager.getMarker("CLASSDUMP") != null && LogManager.getLogger().isEnabled(Level.TRACE, MarkerManager.getMarker("CLASSDUMP")));
        ConfigurationCache.chunkDirtyCount = 0;
        ConfigurationCache.forbiddenMobs = new HashSet<String>();
        // Starts at 65536, the same figure as the upper bound of blockTicks in
        // CommonConfiguration.
        ConfigurationCache.scheduledTickMax = 65536;
        ConfigurationCache.spawnInterval = 1;
        ConfigurationCache.adaptiveSpeed = false;
        ConfigurationCache.slownessFactor = 1.0;
        ConfigurationCache.entityUpdateDistanceReduction = 0;
        ConfigurationCache.excludedTickDistanceMobs = new HashSet<ResourceLocation>();
        ConfigurationCache.excludedRenderHidingMobs = new HashSet<ResourceLocation>();
        ConfigurationCache.maxSameSounds = 10;
        // Assigned by simple name because Java only lets a blank static final field be definitely
        // assigned that way inside its static initializer.
        executionTime = new HashMap<ResourceLocation, Long>();
        ConfigurationCache.profileTime = 0L;
        ConfigurationCache.profileCommands = false;
        ConfigurationCache.forbiddenCommands = new HashSet<ResourceLocation>();
        ConfigurationCache.excludedThreadedMovement = new HashSet<ResourceLocation>();
    }

    /**
     * Copies what this build reads from the common config into the static fields. Each id set is
     * rebuilt and then swapped in whole, so a reader never sees a half-filled set.
     */
    public static void updateFromConfig() {
        // The get calls below read whatever the common config currently holds, so they depend on
        // Forge having loaded the config first.
        final CommonConfiguration common = Performant.getConfig().getCommon();
        ConfigurationCache.spawnInterval = common.spawnInterval.get();
        ConfigurationCache.multiEntities = common.multiEntities.get();
        ConfigurationCache.adaptiveSpeed = common.adaptiveSpeed.get();
        ConfigurationCache.debugOptionsEnabled = common.debugOptionsEnabled.get();
        ConfigurationCache.entityUpdateDistanceReduction = common.entityUpdateDistanceReduction.get();
        // Duplicate ids in the list collapse to one entry, and an empty list yields an empty set.
        ConfigurationCache.excludedTickDistanceMobs = toLocations(common.excludedTickDistanceMobs.get());
        ConfigurationCache.excludedRenderHidingMobs = toLocations(common.excludedRenderHidingMobs.get());
        ConfigurationCache.excludedThreadedMovement = toLocations(common.excludedThreadedMovement.get());
    }

    /**
     * Strings that do not parse as an id are dropped rather than failing the load.
     */
    private static Set<ResourceLocation> toLocations(final List<? extends String> ids) {
        final Set<ResourceLocation> locations = new HashSet<ResourceLocation>();
        for (final String id : ids) {
            final ResourceLocation location = ResourceLocation.m_135820_(id);
            if (location != null) {
                locations.add(location);
            }
        }
        return locations;
    }
}
