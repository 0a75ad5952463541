/*
 * Holds the mod's common settings as public fields with built-in defaults and converts them to and
 * from a Gson tree for the config file. serialize wraps each setting in its own small object that
 * pairs a human-readable "desc:" text with the value under the setting's own name, then nests that
 * object under the same name at the top level. deserialize walks the same two-level path back to
 * each value and ignores the text. Every field is both written and read, so passing serialize's
 * output straight to deserialize restores every field. A fresh instance keeps its defaults until
 * deserialize is given a parsed file, and any problem in that file is logged rather than thrown.
 */
package com.tortafen.coremod.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortafen.coremod.Performant;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and mutable and are read directly, with no accessors. A new setting only
 * persists if it is added both to serialize under a unique key and to deserialize with the same
 * key pair; otherwise it keeps its declared default after every reload.
 */
public class CommonConfiguration {
    /**
     * Tick interval for rechecking AI goals that are not running. With 4, a goal that is not
     * running is looked at once every fourth tick instead of every tick.
     */
    public int goalSelectorTickRate = 4;
    /**
     * Login timeout in ticks. At 20 ticks per second the default 2400 is 2400 / 20 = 120 seconds,
     * which is the default the description in serialize states.
     */
    public int logintimeout = 2400;
    /**
     * Described in serialize as seconds, so the default gives a disconnecting player 60 seconds.
     */
    public int disconnectTimeout = 60;
    public int spawnInterval = 10;
    /**
     * Integrated server watchdog timeout in milliseconds: 180000 / 1000 = 180 seconds. The
     * description reserves -1 to switch the watchdog off.
     */
    public int singlePlayerWatchDogTimeout = 180000;
    public int entityUpdateDistanceReduction = 0;
    /**
     * Spawn multiplier relative to vanilla: 1 keeps the vanilla amount, 0.1 gives a tenth and 10
     * gives ten times as many. It is the only floating point setting, so it is written through
     * addProperty as a Number and read back with getAsDouble rather than getAsInt.
     */
    public double entityDensity = 1;
    /**
     * The boolean switches from here on are each stored under a key equal to their field name, and
     * their explanatory text exists only in serialize.
     */
    public boolean optimizeTempt = true;
    public boolean optimizeAvoid = true;
    public boolean fastItemCompare = true;
    public boolean adaptiveSpeed = false;
    public boolean alwaysglow = true;
    public boolean enableDynamicEntityRendering = true;
    public boolean fastChunkBlocks = true;
    public boolean optimizePanic = true;
    public boolean optimizeBreed = true;
    public boolean betterFps = true;
    public boolean fastCollisions = true;
    public boolean fastSpawnRadius = true;
    public boolean cacheRecipes = true;
    public boolean noLagItemPickup = true;
    public boolean fixLeash = true;
    public boolean slowFindShelter = true;
    /**
     * Described as needing fastCollisions, just as logEntityAILag is described as needing
     * AILoadBalancing. Each flag is stored and loaded on its own, so this class does not tie them
     * together.
     */
    public boolean multiEntities = true;
    public boolean fixBlockBreakGoal = true;
    public boolean disableNotifyOnBlockChange = true;
    public boolean debugOptionsEnabled = false;
    public boolean slowArmorStands = true;
    public boolean displayTooLargePackets = true;
    /**
     * The four list settings start empty. deserialize assigns a brand-new list object to each
     * rather than clearing the existing one, so any code still holding the old list reference will
     * not see reloaded entries.
     */
    public List<String> forbiddenMobs = new ArrayList<>();
    public List<String> excludedTickDistanceMobs = new ArrayList<>();
    /**
     * Entries are command IDs in namespace:path form, going by the example in serialize's
     * description.
     */
    public List<String> forbiddenCommands = new ArrayList<>();
    public List<String> excludedRenderHidingMobs = new ArrayList<>();
    public boolean AILoadBalancing = true;
    public boolean enableDynamicEntityUpdates = true;
    public boolean logEntityAILag = true;
    public boolean fastInventoryAdvancement = true;
    public boolean printWorldSaves = false;
    public boolean fasterHoppers = true;
    /**
     * Mean tick time in milliseconds at which AI load balancing takes effect. Since TPS = 1000 /
     * mean tick time, the default 55 corresponds to roughly 1000 / 55 ≈ 18.2 TPS, so balancing
     * starts once the server falls below about that rate.
     */
    public int meanTickAITH = 55;
    public int blockTicks = 3000;
    public int maxSameSounds = 10;
    /**
     * Number of stacked items at which their position gets reported, per its description.
     */
    public int maxItems = 100;

    /**
     * Leaves every field at its declared default. Values from disk arrive only through a later
     * deserialize call.
     */
    public CommonConfiguration() {

    }

    /**
     * Builds a fresh tree from the current field values on every call, so it reflects any changes
     * made by deserialize or by direct field writes. Gson's JsonObject keeps insertion order, so
     * the order of the blocks below sets the order of entries in the written file.
     */
    public JsonObject serialize() {

        JsonObject jsonObject = new JsonObject();

        // Every setting uses this shape, for example {"AILoadBalancing": {"desc:": "...",
        // "AILoadBalancing": true}}. deserialize looks up the outer key and then the same inner
        // key, so renaming either one without the other breaks loading of that setting.
        JsonObject AILoadBalancing = new JsonObject();
        AILoadBalancing.addProperty("desc:", "Enables load balancing for entity AI. default = true");
        AILoadBalancing.addProperty("AILoadBalancing", this.AILoadBalancing);
        jsonObject.add("AILoadBalancing", AILoadBalancing);

        JsonObject meanTickAITH = new JsonObject();
        meanTickAITH.addProperty("desc:", "Mean tick time at which AI load balancing takes effect, 1000 / mean tick time = TPS. default: 55");
        meanTickAITH.addProperty("meanTickAITH", this.meanTickAITH);
        jsonObject.add("meanTickAITH", meanTickAITH);

        JsonObject logEntityAILag = new JsonObject();
        logEntityAILag.addProperty("desc:", "Whether to debug lagging entities and log offenders, requires load balancing to be enabled. default = true");
        logEntityAILag.addProperty("logEntityAILag", this.logEntityAILag);
        jsonObject.add("logEntityAILag", logEntityAILag);

        JsonObject entityDensity = new JsonObject();
        entityDensity.addProperty("desc:", "Entity density setting, determines how many entities are spawned overall. 1 = Vanilla default, 0.1 e.g 10x less than vanilla. 10 = 10x more than vanilla, default = 1");
        entityDensity.addProperty("entityDensity", this.entityDensity);
        jsonObject.add("entityDensity", entityDensity);

        // The local variable's name differs, but both keys are "adaptiveSpeed", and that is all
        // deserialize looks up.
        JsonObject adaptiveEntityUpdates = new JsonObject();
        adaptiveEntityUpdates.addProperty("desc:", "Adapt entity speed to tps, makes entities struggle less with lag. default = true");
        adaptiveEntityUpdates.addProperty("adaptiveSpeed", this.adaptiveSpeed);
        jsonObject.add("adaptiveSpeed", adaptiveEntityUpdates);


        JsonObject entitySpawnInterval = new JsonObject();
        entitySpawnInterval.addProperty("desc:", "Entity spawn interval setting, determines how frequently entities are spawned overall. 1 = Vanilla default, default = 10");
        entitySpawnInterval.addProperty("spawnInterval", this.spawnInterval);
        jsonObject.add("spawnInterval", entitySpawnInterval);

        JsonObject fixLeash = new JsonObject();
        fixLeash.addProperty("desc:", "Fix leash lag from entities on a leash, default = true");
        fixLeash.addProperty("fixLeash", this.fixLeash);
        jsonObject.add("fixLeash", fixLeash);

        JsonObject fastCollisions = new JsonObject();
        fastCollisions.addProperty("desc:", "Enables improved entity collision and movement calculations for any non item entity, default = true");
        fastCollisions.addProperty("fastCollisions", this.fastCollisions);
        jsonObject.add("fastCollisions", fastCollisions);

        JsonObject noLagItemPickup = new JsonObject();
        noLagItemPickup.addProperty("desc:", "Enables less laggy entity item pickup, default = true");
        noLagItemPickup.addProperty("noLagItemPickup", this.noLagItemPickup);
        jsonObject.add("noLagItemPickup", noLagItemPickup);

        JsonObject fastItemCompare = new JsonObject();
        fastItemCompare.addProperty("desc:", "Enables fast itemstack comparisons");
        fastItemCompare.addProperty("fastItemCompare", this.fastItemCompare);
        jsonObject.add("fastItemCompare", fastItemCompare);


        JsonObject fastInventoryAdvancement = new JsonObject();
        fastInventoryAdvancement.addProperty("desc:", "Enable fast inventory advancement triggers, many advancements based on items tend to lag the players, default = true");
        fastInventoryAdvancement.addProperty("fastInventoryAdvancement", this.fastInventoryAdvancement);
        jsonObject.add("fastInventoryAdvancement", fastInventoryAdvancement);

        JsonObject multiEntities = new JsonObject();
        multiEntities.addProperty("desc:", "Enable multithreading support for entities, requires fastCollisions to be enabled. default = true");
        multiEntities.addProperty("multiEntities", this.multiEntities);
        jsonObject.add("multiEntities", multiEntities);


        JsonObject disableNotifyOnBlockChange = new JsonObject();
        disableNotifyOnBlockChange.addProperty("desc:", "Disables block changes notifying all entity paths in the world, to possibly adjust their paths, disable with IE, incompat, default = true");
        disableNotifyOnBlockChange.addProperty("disableNotifyOnBlockChange", this.disableNotifyOnBlockChange);
        jsonObject.add("disableNotifyOnBlockChange", disableNotifyOnBlockChange);

        JsonObject slowArmorStands = new JsonObject();
        slowArmorStands.addProperty("desc:", "Slower updating of armor stands, default = true");
        slowArmorStands.addProperty("slowArmorStands", this.slowArmorStands);
        jsonObject.add("slowArmorStands", slowArmorStands);

        JsonObject enableDynamicEntityRendering = new JsonObject();
        enableDynamicEntityRendering.addProperty("desc:", "Enables dynamic entity rendering, stops non-visible entities from beeing rendered but can sometimes cause a slight phasing-in delay. Usually a large boost to fps, default = true. Require restart");
        enableDynamicEntityRendering.addProperty("enableDynamicEntityRendering", this.enableDynamicEntityRendering);
        jsonObject.add("enableDynamicEntityRendering", enableDynamicEntityRendering);

        JsonObject excludedRenderHidingMobs = new JsonObject();
        excludedRenderHidingMobs.addProperty("desc:", "List of entities excluded from beeing affected by dynamic entity rendering, by entity ID: e.g. format :  [\"minecraft:zombie\", \"minecraft:creeper\"]");
        // Copies the list into a new JsonArray one string at a time, so the returned tree does not
        // share the field's list. An empty list becomes [], which deserialize reads back as an
        // empty list.
        JsonArray excludedRenderHidingMobArray = new JsonArray();
        for (String s : this.excludedRenderHidingMobs) {
            excludedRenderHidingMobArray.add(s);
        }
        excludedRenderHidingMobs.add("excludedRenderHidingMobs", excludedRenderHidingMobArray);
        jsonObject.add("excludedRenderHidingMobs", excludedRenderHidingMobs);


        JsonObject alwaysglow = new JsonObject();
        alwaysglow.addProperty("desc:", "Should entities with glowing effect always be rendered?. default = true");
        alwaysglow.addProperty("alwaysglow", this.alwaysglow);
        jsonObject.add("alwaysglow", alwaysglow);

        JsonObject enableDynamicEntityUpdates = new JsonObject();
        enableDynamicEntityUpdates.addProperty("desc:", "Enables dynamic update distance, it will reduces entity updates when far away from the player, respecting the entities own update range. default = true. Requires restart");
        enableDynamicEntityUpdates.addProperty("enableDynamicEntityUpdates", this.enableDynamicEntityUpdates);
        jsonObject.add("enableDynamicEntityUpdates", enableDynamicEntityUpdates);

        JsonObject entityUpdateDistanceReduction = new JsonObject();
        entityUpdateDistanceReduction.addProperty("desc:", "Enables dynamic update distance, it will reduces entity updates when far away from the player, respecting the entities own update range. default = true. Requires restart");
        entityUpdateDistanceReduction.addProperty("entityUpdateDistanceReduction", this.entityUpdateDistanceReduction);
        jsonObject.add("entityUpdateDistanceReduction", entityUpdateDistanceReduction);

        JsonObject excludedTickDistanceMobs = new JsonObject();
        excludedTickDistanceMobs.addProperty("desc:", "List of entities excluded from beeing affected by dynamic entity updates: e.g. format :  [\"minecraft:zombie\", \"minecraft:creeper\"]");
        JsonArray excludedTickDistanceMobArray = new JsonArray();
        for (String s : this.excludedTickDistanceMobs) {
            excludedTickDistanceMobArray.add(s);
        }
        excludedTickDistanceMobs.add("excludedTickDistanceMobs", excludedTickDistanceMobArray);
        jsonObject.add("excludedTickDistanceMobs", excludedTickDistanceMobs);


        JsonObject goalSelectorTickRate = new JsonObject();
        goalSelectorTickRate.addProperty("desc:", "Sets the tick interval in which non-running AI tasks are rechecked. Vanilla default is 1(starting with 1.13+), this mods suggested default is 4(as it was in vanilla 1.12)");
        goalSelectorTickRate.addProperty("goalSelectorTickRate", this.goalSelectorTickRate);
        jsonObject.add("goalSelectorTickRate", goalSelectorTickRate);


        JsonObject optimizeTempt = new JsonObject();
        optimizeTempt.addProperty("desc:", "Enables a slower updated AI tempt goal, tempt is used e.g. for luring sheep with wheat. default = true");
        optimizeTempt.addProperty("optimizeTempt", this.optimizeTempt);
        jsonObject.add("optimizeTempt", optimizeTempt);


        JsonObject optimizeAvoid = new JsonObject();
        optimizeAvoid.addProperty("desc:", "Enables a slower updated AI avoid entity goal, avoid is used e.g. for villagers avoiding zombies so it constantly searches for mobs in the area. default = true");
        optimizeAvoid.addProperty("optimizeAvoid", this.optimizeAvoid);
        jsonObject.add("optimizeAvoid", optimizeAvoid);


        JsonObject optimizePanic = new JsonObject();
        optimizePanic.addProperty("desc:", "Enables a slower updated AI Panic entity goal, panic is used for chickens/other animals running away e.g. on fire. default = true");
        optimizePanic.addProperty("optimizePanic", this.optimizePanic);
        jsonObject.add("optimizePanic", optimizePanic);


        JsonObject optimizeBreed = new JsonObject();
        optimizeBreed.addProperty("desc:", "Enables a slower updated AI Breed entity goal, breed is used for searching nearby similar animals and doesnt have to be checked that often. default = true");
        optimizeBreed.addProperty("optimizeBreed", this.optimizeBreed);
        jsonObject.add("optimizeBreed", optimizeBreed);

        JsonObject slowFindShelter = new JsonObject();
        slowFindShelter.addProperty("desc:", "Enables a slower updated AI Fox find shelter goal, which causes too much load. default = true");
        slowFindShelter.addProperty("slowFindShelter", this.slowFindShelter);
        jsonObject.add("slowFindShelter", slowFindShelter);

        JsonObject fixBlockBreakGoal = new JsonObject();
        fixBlockBreakGoal.addProperty("desc:", "Fix chunkloading and lag caused by the block break goal, mostly used by zombies or endermen. default = true");
        fixBlockBreakGoal.addProperty("fixBlockBreakGoal", this.fixBlockBreakGoal);
        jsonObject.add("fixBlockBreakGoal", fixBlockBreakGoal);


        JsonObject betterFps = new JsonObject();
        betterFps.addProperty("desc:", "Enable FPS improvements, default = true");
        betterFps.addProperty("betterFps", this.betterFps);
        jsonObject.add("betterFps", betterFps);

        JsonObject cacheRecipes = new JsonObject();
        cacheRecipes.addProperty("desc:", "Reduces crafting lag by caching recipe lookups, helps a lot with autocrafting/crafting related lag. default = true");
        cacheRecipes.addProperty("cacheRecipes", this.cacheRecipes);
        jsonObject.add("cacheRecipes", cacheRecipes);

        JsonObject fastSpawnRadius = new JsonObject();
        fastSpawnRadius.addProperty("desc:", "Enable fast spawn radius check, this makes entity spawn mechanics lag less. default = true");
        fastSpawnRadius.addProperty("fastSpawnRadius", this.fastSpawnRadius);
        jsonObject.add("fastSpawnRadius", fastSpawnRadius);

        JsonObject fastSpawnRadius1 = new JsonObject();
        fastSpawnRadius1.addProperty("desc:", "Enable fast spawn radius check, this makes entity spawn mechanics lag less. default = true");
        fastSpawnRadius1.addProperty("fastSpawnRadius", this.fastSpawnRadius);
        jsonObject.add("fastSpawnRadius", fastSpawnRadius1);


        JsonObject fastChunkBlocks = new JsonObject();
        fastChunkBlocks.addProperty("desc:", "Enable fast chunk block ticks, reduces lag on random block ticks in the world but keeps the same growth e.g. on crops. default = true");
        fastChunkBlocks.addProperty("fastChunkBlocks", this.fastChunkBlocks);
        jsonObject.add("fastChunkBlocks", fastChunkBlocks);


        JsonObject blockTicks = new JsonObject();
        blockTicks.addProperty("desc:", "Set how many scheduled blocks are updated each tick, scheduled block updates are for example fluid flowing. default = 1000, vanilla default = 65536");
        blockTicks.addProperty("blockTicks", this.blockTicks);
        jsonObject.add("blockTicks", blockTicks);

        JsonObject fasterHoppers = new JsonObject();
        fasterHoppers.addProperty("desc:", "If true hoppers are causing less lag");
        fasterHoppers.addProperty("fasterHoppers", this.fasterHoppers);
        jsonObject.add("fasterHoppers", fasterHoppers);

        // The array local is named differently, but the outer and inner keys both match the field
        // name that deserialize reads.
        JsonObject forbiddenMobs = new JsonObject();
        forbiddenMobs.addProperty("desc:", "List of mobs disallowed from spawning: e.g. format :  [\"minecraft:zombie\", \"minecraft:creeper\"]");
        JsonArray entityIDArray = new JsonArray();
        for (String s : this.forbiddenMobs) {
            entityIDArray.add(s);
        }
        forbiddenMobs.add("forbiddenMobs", entityIDArray);
        jsonObject.add("forbiddenMobs", forbiddenMobs);

        JsonObject forbiddenCommands = new JsonObject();
        forbiddenCommands.addProperty("desc:", "List of command ID's forbidden from executing: e.g. format :  [\"nullscape:clocks/main\", \"nullscape:clocks/main\"]");
        JsonArray forbiddenCommandArray = new JsonArray();
        for (String s : this.forbiddenCommands) {
            forbiddenCommandArray.add(s);
        }
        forbiddenCommands.add("forbiddenCommands", forbiddenCommandArray);
        jsonObject.add("forbiddenCommands", forbiddenCommands);


        JsonObject logintimeout = new JsonObject();
        logintimeout.addProperty("desc:", "Set the max login timeout during connection in ticks. 20 ticks = 1 sec, default = 120 seconds");
        logintimeout.addProperty("logintimeout", this.logintimeout);
        jsonObject.add("logintimeout", logintimeout);

        JsonObject singlePlayerWatchDogTimeout = new JsonObject();
        singlePlayerWatchDogTimeout.addProperty("desc:", "Set the watchdog timeout for the integrated server in miliseconds, -1 Disables it. 1 second = 1000 miliseconds, default = 180000");
        singlePlayerWatchDogTimeout.addProperty("singlePlayerWatchDogTimeout", this.singlePlayerWatchDogTimeout);
        jsonObject.add("singlePlayerWatchDogTimeout", singlePlayerWatchDogTimeout);

        JsonObject maxItems = new JsonObject();
        maxItems.addProperty("desc:", "Set the amount of items at which too many stacked items report their position. Default = 100 items");
        maxItems.addProperty("maxItems", this.maxItems);
        jsonObject.add("maxItems", maxItems);


        JsonObject disconnectTimeout = new JsonObject();
        disconnectTimeout.addProperty("desc:", "Set the ingame disconnect timeout for disconnecting players. Default = 60sec");
        disconnectTimeout.addProperty("disconnectTimeout", this.disconnectTimeout);
        jsonObject.add("disconnectTimeout", disconnectTimeout);


        JsonObject maxSameSounds = new JsonObject();
        maxSameSounds.addProperty("desc:", "Set the maximum allowed amount of same sounds playing at the same time. Lowers e.g. lag of flowing water and other cases where a sound is repeated a lot at once. Default = 10");
        maxSameSounds.addProperty("maxSameSounds", this.maxSameSounds);
        jsonObject.add("maxSameSounds", maxSameSounds);


        JsonObject printWorldSaves = new JsonObject();
        printWorldSaves.addProperty("desc:", "Enable printing of world/chunk saves for debugging purposes, those normally happen every 5minutes. default = false");
        printWorldSaves.addProperty("printWorldSaves", this.printWorldSaves);
        jsonObject.add("printWorldSaves", printWorldSaves);

        // As with bigPackets below, the local name differs from the key; only the key
        // "debugOptionsEnabled" matters when reading back.
        JsonObject debug = new JsonObject();
        debug.addProperty("desc:", "Enable various debugging error logs, like chunkloading etc. , default = false");
        debug.addProperty("debugOptionsEnabled", this.debugOptionsEnabled);
        jsonObject.add("debugOptionsEnabled", debug);


        JsonObject bigPackets = new JsonObject();
        bigPackets.addProperty("desc:", "Enables logging the too large packets causing disconnects. , default = true");
        bigPackets.addProperty("displayTooLargePackets", this.displayTooLargePackets);
        jsonObject.add("displayTooLargePackets", bigPackets);
        return jsonObject;
    }

    /**
     * Overwrites fields in place from a tree shaped like serialize's output. Each read is
     * jsonObject.get(name) followed by getAsJsonObject().get(name). A missing key yields null and
     * the next call on it throws, and a value that is not an object makes getAsJsonObject throw
     * IllegalStateException. Both cases end in the catch below.
     */
    public void deserialize(JsonObject jsonObject) {
        // A null tree is logged and leaves every field at its current value.
        if (jsonObject == null) {
            Performant.LOGGER.error("Config file was empty!");
            return;
        }

        // All reads share one try block and run top to bottom. On the first failure, fields
        // already assigned keep their new values and every later field keeps its previous value.
        // For example, if "fixLeash" is missing, the settings read before it are updated, while
        // slowArmorStands onward, including all four lists, stay as they were.
        try {
            // getAsBoolean on a primitive that is not a JSON boolean parses its text instead. A
            // quoted "true" therefore reads as true, and anything else, such as the number 1,
            // reads as false without an error.
            this.AILoadBalancing = jsonObject.get("AILoadBalancing").getAsJsonObject().get("AILoadBalancing").getAsBoolean();
            // getAsInt also accepts a quoted numeric string such as "55". Non-numeric text throws
            // NumberFormatException, which is caught below like any other read failure.
            this.meanTickAITH = jsonObject.get("meanTickAITH").getAsJsonObject().get("meanTickAITH").getAsInt();
            this.logEntityAILag = jsonObject.get("logEntityAILag").getAsJsonObject().get("logEntityAILag").getAsBoolean();
            this.entityDensity = jsonObject.get("entityDensity").getAsJsonObject().get("entityDensity").getAsDouble();
            this.adaptiveSpeed = jsonObject.get("adaptiveSpeed").getAsJsonObject().get("adaptiveSpeed").getAsBoolean();
            this.fastCollisions = jsonObject.get("fastCollisions").getAsJsonObject().get("fastCollisions").getAsBoolean();
            this.cacheRecipes = jsonObject.get("cacheRecipes").getAsJsonObject().get("cacheRecipes").getAsBoolean();
            this.optimizeAvoid = jsonObject.get("optimizeAvoid").getAsJsonObject().get("optimizeAvoid").getAsBoolean();
            this.noLagItemPickup = jsonObject.get("noLagItemPickup").getAsJsonObject().get("noLagItemPickup").getAsBoolean();
            this.fixBlockBreakGoal = jsonObject.get("fixBlockBreakGoal").getAsJsonObject().get("fixBlockBreakGoal").getAsBoolean();
            this.optimizeBreed = jsonObject.get("optimizeBreed").getAsJsonObject().get("optimizeBreed").getAsBoolean();
            this.betterFps = jsonObject.get("betterFps").getAsJsonObject().get("betterFps").getAsBoolean();
            this.optimizePanic = jsonObject.get("optimizePanic").getAsJsonObject().get("optimizePanic").getAsBoolean();
            this.fastChunkBlocks = jsonObject.get("fastChunkBlocks").getAsJsonObject().get("fastChunkBlocks").getAsBoolean();
            this.fastSpawnRadius = jsonObject.get("fastSpawnRadius").getAsJsonObject().get("fastSpawnRadius").getAsBoolean();
            this.disableNotifyOnBlockChange = jsonObject.get("disableNotifyOnBlockChange").getAsJsonObject().get("disableNotifyOnBlockChange").getAsBoolean();
            this.fastItemCompare = jsonObject.get("fastItemCompare").getAsJsonObject().get("fastItemCompare").getAsBoolean();
            this.entityUpdateDistanceReduction = jsonObject.get("entityUpdateDistanceReduction").getAsJsonObject().get("entityUpdateDistanceReduction").getAsInt();
            this.enableDynamicEntityUpdates = jsonObject.get("enableDynamicEntityUpdates").getAsJsonObject().get("enableDynamicEntityUpdates").getAsBoolean();
            this.fixLeash = jsonObject.get("fixLeash").getAsJsonObject().get("fixLeash").getAsBoolean();
            this.slowArmorStands = jsonObject.get("slowArmorStands").getAsJsonObject().get("slowArmorStands").getAsBoolean();
            this.alwaysglow = jsonObject.get("alwaysglow").getAsJsonObject().get("alwaysglow").getAsBoolean();
            this.enableDynamicEntityRendering = jsonObject.get("enableDynamicEntityRendering").getAsJsonObject().get("enableDynamicEntityRendering").getAsBoolean();
            this.multiEntities = jsonObject.get("multiEntities").getAsJsonObject().get("multiEntities").getAsBoolean();
            this.optimizeTempt = jsonObject.get("optimizeTempt").getAsJsonObject().get("optimizeTempt").getAsBoolean();
            this.slowFindShelter = jsonObject.get("slowFindShelter").getAsJsonObject().get("slowFindShelter").getAsBoolean();
            this.fastInventoryAdvancement = jsonObject.get("fastInventoryAdvancement").getAsJsonObject().get("fastInventoryAdvancement").getAsBoolean();
            this.spawnInterval = jsonObject.get("spawnInterval").getAsJsonObject().get("spawnInterval").getAsInt();
            this.goalSelectorTickRate = jsonObject.get("goalSelectorTickRate").getAsJsonObject().get("goalSelectorTickRate").getAsInt();
            this.blockTicks = jsonObject.get("blockTicks").getAsJsonObject().get("blockTicks").getAsInt();
            this.fasterHoppers = jsonObject.get("fasterHoppers").getAsJsonObject().get("fasterHoppers").getAsBoolean();
            this.logintimeout = jsonObject.get("logintimeout").getAsJsonObject().get("logintimeout").getAsInt();
            this.singlePlayerWatchDogTimeout = jsonObject.get("singlePlayerWatchDogTimeout").getAsJsonObject().get("singlePlayerWatchDogTimeout").getAsInt();
            this.maxItems = jsonObject.get("maxItems").getAsJsonObject().get("maxItems").getAsInt();
            this.disconnectTimeout = jsonObject.get("disconnectTimeout").getAsJsonObject().get("disconnectTimeout").getAsInt();
            this.maxSameSounds = jsonObject.get("maxSameSounds").getAsJsonObject().get("maxSameSounds").getAsInt();
            this.printWorldSaves = jsonObject.get("printWorldSaves").getAsJsonObject().get("printWorldSaves").getAsBoolean();
            this.debugOptionsEnabled = jsonObject.get("debugOptionsEnabled").getAsJsonObject().get("debugOptionsEnabled").getAsBoolean();
            this.displayTooLargePackets = jsonObject.get("displayTooLargePackets").getAsJsonObject().get("displayTooLargePackets").getAsBoolean();
            // Each list is replaced with a new empty list just before its array is read. A failure
            // inside the loop leaves that list holding only the entries read so far, and the lists
            // after it untouched.
            this.excludedRenderHidingMobs = new ArrayList<>();
            // Elements are taken with getAsString, so a number element is kept as its text, while
            // an object or null element throws and stops the whole load at this point.
            for (JsonElement jsonElement : jsonObject.get("excludedRenderHidingMobs").getAsJsonObject().get("excludedRenderHidingMobs").getAsJsonArray()) {
                this.excludedRenderHidingMobs.add(jsonElement.getAsString());

            }

            this.excludedTickDistanceMobs = new ArrayList<>();
            for (JsonElement jsonElement : jsonObject.get("excludedTickDistanceMobs").getAsJsonObject().get("excludedTickDistanceMobs").getAsJsonArray()) {
                this.excludedTickDistanceMobs.add(jsonElement.getAsString());

            }

            this.forbiddenMobs = new ArrayList<>();
            for (JsonElement jsonElement : jsonObject.get("forbiddenMobs").getAsJsonObject().get("forbiddenMobs").getAsJsonArray()) {
                this.forbiddenMobs.add(jsonElement.getAsString());
            }

            this.forbiddenCommands = new ArrayList<>();
            for (JsonElement jsonElement : jsonObject.get("forbiddenCommands").getAsJsonObject().get("forbiddenCommands").getAsJsonArray()) {
                this.forbiddenCommands.add(jsonElement.getAsString());
            }
        } catch (Exception e) {
            // Catching Exception covers missing keys, wrong JSON types and number parsing. The
            // error is logged with its stack trace and the method returns normally, so the caller
            // cannot tell from the return whether every setting was applied.
            Performant.LOGGER.error("Could not parse config file", e);
        }

    }

}
