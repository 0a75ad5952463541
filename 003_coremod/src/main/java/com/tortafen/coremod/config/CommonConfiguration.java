/*
 * Declares the mod's common settings on a Forge config builder in six sections that are pushed and
 * popped one after another (entity, AI goals, AI load balancing, spawning, general performance,
 * utility), then builds the spec from them. Each field is a typed handle whose value is read later
 * with get() once Forge has loaded the file, and ConfigurationCache.updateFromConfig copies some
 * of them into static fields. Defaults and allowed ranges exist only in the define calls here, so
 * editing one changes what a freshly generated config file contains and which stored values pass
 * validation.
 */
package com.tortafen.coremod.config;

import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

public class CommonConfiguration {
    /**
     * Stored under the key goalselectorrate rather than the field name, so changing that key
     * string means values already saved under the old key no longer reach this handle.
     */
    public final IntValue goalSelectorTickRate;
    public final IntValue spawnInterval;
    public final IntValue singlePlayerWatchDogTimeout;
    public final IntValue entityUpdateDistanceReduction;
    public final BooleanValue optimizeAvoid;
    public final BooleanValue adaptiveSpeed;
    public final BooleanValue alwaysglow;
    public final BooleanValue enableDynamicEntityRendering;
    public final BooleanValue fastChunkBlocks;
    public final BooleanValue optimizePanic;
    public final BooleanValue optimizeBreed;
    public final BooleanValue disableConfigReload;
    public final BooleanValue fastCollisions;
    public final BooleanValue noLagItemPickup;
    public final BooleanValue fixLeash;
    public final BooleanValue slowFindShelter;
    public final BooleanValue multiEntities;
    public final BooleanValue fixBlockBreakGoal;
    public final BooleanValue disableNotifyOnBlockChange;
    public final BooleanValue debugOptionsEnabled;
    public final BooleanValue slowArmorStands;
    /**
     * The five id lists use a predicate that only checks that each element is a String; whether a
     * string is a valid id is decided later, and ConfigurationCache.toLocations drops those that
     * do not parse.
     */
    public final ConfigValue<List<? extends String>> forbiddenMobs;
    public final ConfigValue<List<? extends String>> excludedTickDistanceMobs;
    public final ConfigValue<List<? extends String>> forbiddenCommands;
    public final ConfigValue<List<? extends String>> excludedRenderHidingMobs;
    public final ConfigValue<List<? extends String>> excludedThreadedMovement;
    public final BooleanValue AILoadBalancing;
    public final BooleanValue enableDynamicEntityUpdates;
    public final BooleanValue logEntityAILag;
    public final BooleanValue fastInventoryAdvancement;
    public final BooleanValue printWorldSaves;
    public final BooleanValue fasterHoppers;
    public final IntValue meanTickAITH;
    public final IntValue blockTicks;
    public final IntValue maxSameSounds;
    /**
     * Holds the finished ForgeConfigSpec produced at the end of the constructor, not a builder,
     * despite the name.
     */
    public final ForgeConfigSpec ForgeConfigSpecBuilder;

    /**
     * Call order matters here: the builder attaches the pending comment and the current section
     * path to the next value it defines, so each comment must come right before its define and
     * inside the intended push/pop pair.
     */
    public CommonConfiguration(final ForgeConfigSpec.Builder builder) {
        // Section names become table names in the config file; every push here is popped before
        // the next one, so each key sits exactly one table deep.
        builder.push("Entity settings");
        builder.comment("Adapt entity speed to tps, makes entities struggle less with lag. default = true");
        this.adaptiveSpeed = builder.define("adaptiveSpeed", true);
        builder.comment("Fix leash lag from entities on a leash, default = true");
        this.fixLeash = builder.define("fixLeash", true);
        builder.comment("Enables improved entity collision and movement calculations for any non item entity, default = true");
        this.fastCollisions = builder.define("fastCollisions", true);
        builder.comment("Enables less laggy entity item pickup, default = true");
        this.noLagItemPickup = builder.define("noLagItemPickup", true);
        builder.comment("Enable fast inventory advancement triggers, many advancements based on items tend to lag the players, default = true");
        this.fastInventoryAdvancement = builder.define("fastInventoryAdvancement", true);
        builder.comment("Enable multithreaded movement for entities, requires fastCollisions to be enabled. default = true");
        // The dependency on fastCollisions is only stated in the comment text; the spec does not
        // enforce it, so the two flags can hold any combination in the file.
        this.multiEntities = builder.define("multiEntities", true);
        builder.comment("List of entities excluded from multithreaded movement. format :  [\"minecraft:zombie\", \"minecraft:creeper\"]");
        this.excludedThreadedMovement = builder.defineList("excludedThreadedMovement", Collections.emptyList(), e -> e instanceof String);
        builder.comment("Disables block changes notifying all entity paths in the world, to possibly adjust their paths, disable with Immersive Engineering, incompat, default = true");
        this.disableNotifyOnBlockChange = builder.define("disableNotifyOnBlockChange", true);
        builder.comment("Slower updating of armor stands, default = true");
        this.slowArmorStands = builder.define("slowArmorStands", true);
        builder.comment("Enables dynamic entity rendering, stops non-visible entities from beeing rendered but can sometimes cause a slight phasing-in delay. Usually a large boost to fps, default = true. Require restart");
        this.enableDynamicEntityRendering = builder.define("enableDynamicEntityRendering", true);
        builder.comment("List of entities excluded from beeing affected by dynamic entity rendering, by entity ID: e.g. format :  [\"minecraft:zombie\", \"minecraft:creeper\"]");
        this.excludedRenderHidingMobs = builder.defineList("excludedRenderHidingMobs", Collections.emptyList(), e -> e instanceof String);
        builder.comment("Should entities with glowing effect always be rendered?. default = true");
        this.alwaysglow = builder.define("alwaysglow", true);
        builder.comment("Enables dynamic update distance, it will reduce entity updates when far away from the player, respecting the entities own update range. default = true. Requires restart");
        this.enableDynamicEntityUpdates = builder.define("enableDynamicEntityUpdates", true);
        builder.comment("Entity dynamic update distance setting, reduces the entities own update range from players at which entities get slowed down, in chunks(16blocks). The higher you set this, the closer to the player entities will get slower updates. Default = 0");
        // Range 0 to 1000 chunks, where 0 leaves each entity's own update range unchanged; per the
        // comment, a value of 2 moves the slowdown boundary 2 × 16 = 32 blocks closer to the
        // player.
        this.entityUpdateDistanceReduction = builder.defineInRange("entityUpdateDistanceReduction", 0, 0, 1000);
        builder.comment("List of entities excluded from beeing affected by dynamic entity updates: e.g. format :  [\"minecraft:zombie\", \"minecraft:creeper\"]");
        this.excludedTickDistanceMobs = builder.defineList("excludedTickDistanceMobs", Collections.emptyList(), e -> e instanceof String);
        builder.pop();
        builder.push("Entity AI Settings");
        builder.comment("This section is about specific settings and tickrates for AI goals. Ticks happen 20 times a second when at 20 TPS.");
        builder.comment("Sets the tick interval in which non-running AI tasks are rechecked. Vanilla default is 1(starting with 1.13+), this mods suggested default is 4(as it was in vanilla 1.12)");
        // Interval in ticks, from 1 to 500; at 20 ticks per second the default of 4 rechecks idle
        // goals 5 times a second.
        this.goalSelectorTickRate = builder.defineInRange("goalselectorrate", 4, 1, 500);
        builder.comment("Enables a slower updated AI avoid entity goal, avoid is used e.g. for villagers avoiding zombies so it constantly searches for mobs in the area. default = true");
        this.optimizeAvoid = builder.define("optimizeAvoid", true);
        builder.comment("Enables a slower updated AI Panic entity goal, panic is used for chickens/other animals running away e.g. on fire. default = true");
        this.optimizePanic = builder.define("optimizePanic", true);
        builder.comment("Enables a slower updated AI Breed entity goal, breed is used for searching nearby similar animals and doesnt have to be checked that often. default = true");
        this.optimizeBreed = builder.define("optimizeBreed", true);
        builder.comment("Enables a slower updated AI Fox find shelter goal, which causes too much load. default = true");
        this.slowFindShelter = builder.define("slowFindShelter", true);
        builder.comment("Fix chunkloading and lag caused by the block break goal, mostly used by zombies or endermen. default = true");
        this.fixBlockBreakGoal = builder.define("fixBlockBreakGoal", true);
        builder.pop();
        builder.push("Entity AI Load balancing settings");
        builder.comment("Enables load balancing for entity AI, this checks for lagging AI's and pauses them when they lag too much. default = true");
        this.AILoadBalancing = builder.define("AILoadBalancing", true);
        builder.comment("Mean tick time at which AI load balancing takes effect, 1000 / mean tick time = TPS. default: 55");
        // Threshold in milliseconds, from 1 to 200; by the stated formula, 55 ms corresponds to
        // 1000 / 55 ≈ 18.2 TPS, so balancing is meant to apply once the mean tick time rises above
        // that.
        this.meanTickAITH = builder.defineInRange("meanTickAITH", 55, 1, 200);
        builder.comment("Whether to debug lagging entities and log offenders, requires load balancing to be enabled. default = true");
        // As with multiEntities, the stated dependency on load balancing is not enforced by the
        // spec.
        this.logEntityAILag = builder.define("logEntityAILag", true);
        builder.pop();
        builder.push("Entity spawn settings");
        builder.comment("Entity spawn interval setting, determines how frequently entities are spawned overall. 1 = Vanilla default, default = 20");
        // ConfigurationCache holds 1 until updateFromConfig copies this value, so the default of
        // 20 only takes effect after that copy runs.
        this.spawnInterval = builder.defineInRange("spawnInterval", 20, 1, 1000);
        builder.comment("List of mobs disallowed from spawning: e.g. format :  [\"minecraft:zombie\", \"minecraft:creeper\"]");
        this.forbiddenMobs = builder.defineList("forbiddenMobs", Collections.emptyList(), e -> e instanceof String);
        builder.pop();
        builder.push("General performance improvements settings");
        builder.comment("Enable fast chunk block ticks, reduces lag on random block ticks in the world but keeps the same growth e.g. on crops. default = true");
        this.fastChunkBlocks = builder.define("fastChunkBlocks", true);
        builder.comment("Set how many scheduled blocks are updated each tick, scheduled block updates are for example fluid flowing. default = 1000, vanilla default = 65536");
        // The upper bound equals the vanilla figure of 65536, so this setting can only lower the
        // number of scheduled updates per tick and can never raise it above vanilla.
        this.blockTicks = builder.defineInRange("blockTicks", 1000, 1, 65536);
        builder.comment("Enables hopper improvements to reduce their lag, default = true");
        this.fasterHoppers = builder.define("fasterHoppers", true);
        builder.comment("Set the maximum allowed amount of times the same sounds is allowed to play at once. Lowers e.g. lag of flowing water and other cases where a sound is repeated a lot at once. Default = 10");
        // Allows 1 to 4000 concurrent copies of one sound; the lower bound of 1 means this setting
        // can never mute a sound completely.
        this.maxSameSounds = builder.defineInRange("maxSameSounds", 10, 1, 4000);
        builder.pop();
        builder.push("Utility settings, debugging and other");
        builder.comment("List of automated command ID's forbidden from executing (usually used by datapacks/some mods in mcfunctions) : e.g. format :  [\"nullscape:clocks/main\", \"nullscape:clocks/main\"]");
        this.forbiddenCommands = builder.defineList("forbiddenCommands", Collections.emptyList(), e -> e instanceof String);
        builder.comment("Set the watchdog timeout for the integrated server(singleplayer) in miliseconds, -1 Disables it. 1 second = 1000 miliseconds, default = 180000");
        // Milliseconds; −1 is the lowest accepted value and is stated to disable the watchdog. The
        // default of 180000 ms is 3 minutes, and the ceiling of 500000 ms is about 8.3 minutes.
        this.singlePlayerWatchDogTimeout = builder.defineInRange("singlePlayerWatchDogTimeout", 180000, -1, 500000);
        builder.comment("Disables the config reload/file watching during the game, can cause performance issues on some linux systems, default = false");
        // This and the two flags below are the only booleans here that default to false; every
        // other flag defaults to true.
        this.disableConfigReload = builder.define("disableConfigReload", false);
        builder.comment("Enable printing of world/chunk saves for debugging purposes, those normally happen every 5minutes. default = false");
        this.printWorldSaves = builder.define("printWorldSaves", false);
        builder.comment("Enable various debugging error logs, like chunkloading etc. , default = false");
        // ConfigurationCache.updateFromConfig copies this flag into its own debugOptionsEnabled
        // field.
        this.debugOptionsEnabled = builder.define("debugOptionsEnabled", false);
        builder.pop();
        // Built only after the last pop so that the spec contains every value defined above; a
        // define added after this line would not be part of the spec.
        this.ForgeConfigSpecBuilder = builder.build();
    }
}
