/*
 * Holds configuration values in public static fields that other code reads directly, starting from
 * the defaults written here. updateFromConfig copies values from
 * Performant.getConfig().getCommon() into these fields, converting some of them on the way and
 * parsing the id lists into class_2960 sets. It also sets
 * CustomGoalSelector.SHOULD_EXECUTE_INTERVAL. Until it runs, and between runs, the fields hold
 * whatever was last assigned.
 */
package com.tortafen.coremod.config;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.entity.ai.CustomGoalSelector;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_2960;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.MarkerManager;

/**
 * Provides caching of frequently used Configuration variables.
 * Can reload configuration
 */
public class ConfigurationCache {

	public static Random rand = new Random();

	/**
	 * TPS, CURRENT_MEAN_TICK_TIME, chunkDirtyCount, profileTime, generateReport and
	 * profileCommands are never set by updateFromConfig; they keep these values until other code
	 * writes them.
	 */
	public static double TPS = 20;

	public static double CURRENT_MEAN_TICK_TIME = 0;

	public static boolean generateReport = false;

	/**
	 * if load balancing is enabled
	 */
	public static boolean AILoadBalancing = true;

	/**
	 * Threshold the balancing attempts to maintain
	 */
	public static int meanTickAITH = 45;

	/**
	 * LOG ENTITY AI WITH PERFORMANCE
	 */
	public static boolean logEntityAILag = true;

	public static boolean multiEntities = false;

	/**
	 * Time that can be dedicated to AI execution
	 */
	public static int timeForAI = meanTickAITH * 12;

	public static boolean fastChunkBlockTicks = false;

	public static boolean printWorldSaves = false;

	public static boolean debugOptionsEnabled = false;

	public static boolean displayTooLargePackets = true;

	/**
	 * Evaluated once at class initialization: it is true only when a CLASSDUMP marker is returned
	 * and TRACE is enabled for it on the root logger. No reload changes it.
	 */
	public static boolean debugmode = (MarkerManager.getMarker("CLASSDUMP") != null
			&& LogManager.getLogger().isEnabled(Level.TRACE, MarkerManager.getMarker("CLASSDUMP")));

	public static int chunkDirtyCount = 0;

	public static Set<String> forbiddenMobs = new HashSet<String>();

	public static int gameplayTimeout = 60000;

	public static int scheduledTickMax = 65536;

	public static int maxItems = 100;

	public static double entityDensity = 1.0;

	public static int spawnInterval = 1;

	/**
	 * These two fields are volatile, so a write on one thread becomes visible to other threads
	 * without locking.
	 */
	public static volatile boolean adaptiveSpeed = false;
	public static volatile double slownessFactor = 1;
	public static int entityUpdateDistanceReduction = 0;

	public static Set<class_2960> excludedTickDistanceMobs = new HashSet<class_2960>();
	public static Set<class_2960> excludedRenderHidingMobs = new HashSet<class_2960>();

	public static int maxSameSounds = 10;
	/**
	 * The reference is final and updateFromConfig never touches this map, so its contents survive
	 * reloads.
	 */
	public static final Map<class_2960, Long> executionTime = new HashMap<class_2960, Long>();

	public static long profileTime = 0;

	public static boolean profileCommands = false;

	public static Set<class_2960> forbiddenCommands = new HashSet<class_2960>();

	public static void updateFromConfig() {

		meanTickAITH = Performant.getConfig().getCommon().meanTickAITH;
		AILoadBalancing = Performant.getConfig().getCommon().AILoadBalancing;
		logEntityAILag = Performant.getConfig().getCommon().logEntityAILag;
		// This must come after meanTickAITH is assigned above; a threshold of 50 gives 600.
		timeForAI = meanTickAITH * 12;
		fastChunkBlockTicks = Performant.getConfig().getCommon().fastChunkBlocks;
		printWorldSaves = Performant.getConfig().getCommon().printWorldSaves;
		multiEntities = Performant.getConfig().getCommon().multiEntities;
		debugOptionsEnabled = Performant.getConfig().getCommon().debugOptionsEnabled;
		// Copied into a new set, so later changes to the config's list do not reach this cache.
		forbiddenMobs = new HashSet<String>(Performant.getConfig().getCommon().forbiddenMobs);
		// Scaled by 1000: a disconnectTimeout of 60 gives 60000, which is this field's default.
		gameplayTimeout = Performant.getConfig().getCommon().disconnectTimeout * 1000;
		maxSameSounds = Performant.getConfig().getCommon().maxSameSounds;
		maxItems = Performant.getConfig().getCommon().maxItems;
		entityDensity = Performant.getConfig().getCommon().entityDensity;
		spawnInterval = Performant.getConfig().getCommon().spawnInterval;
		adaptiveSpeed = Performant.getConfig().getCommon().adaptiveSpeed;
		displayTooLargePackets = Performant.getConfig().getCommon().displayTooLargePackets;

		// Stored one below the configured rate: a goalSelectorTickRate of 1 gives 0, and a rate of
		// 3 gives 2.
		CustomGoalSelector.SHOULD_EXECUTE_INTERVAL = Performant.getConfig().getCommon().goalSelectorTickRate - 1;
		scheduledTickMax = Performant.getConfig().getCommon().blockTicks;
		entityUpdateDistanceReduction = Performant.getConfig().getCommon().entityUpdateDistanceReduction;

		// Each set is built in a local and then assigned in one step, so the field keeps the
		// previous complete set until the new one is ready.
		Set<class_2960> tempRenderSet = new HashSet<class_2960>();
		for (String mobId : Performant.getConfig().getCommon().excludedRenderHidingMobs) {
			// Any id for which method_12829 returns null is dropped, so a bad entry leaves that
			// mob out and raises no error.
			class_2960 location = class_2960.method_12829(mobId);
			if (location != null) {
				tempRenderSet.add(location);
			}
		}
		ConfigurationCache.excludedRenderHidingMobs = tempRenderSet;

		Set<class_2960> tempSet = new HashSet<class_2960>();
		for (String mobId : Performant.getConfig().getCommon().excludedTickDistanceMobs) {
			class_2960 location = class_2960.method_12829(mobId);
			if (location != null) {
				tempSet.add(location);
			}
		}
		ConfigurationCache.excludedTickDistanceMobs = tempSet;

		Set<class_2960> tempSet3 = new HashSet<class_2960>();
		// Command entries are parsed the same way, and invalid ones are skipped.
		for (String command : Performant.getConfig().getCommon().forbiddenCommands) {
			class_2960 location = class_2960.method_12829(command);
			if (location != null) {
				tempSet3.add(location);
			}
		}
		ConfigurationCache.forbiddenCommands = tempSet3;

	}

}
