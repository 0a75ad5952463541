/*
 * Holds the mod's common settings as public fields with built-in defaults, and converts them to
 * and from a JSON tree through the ICommonConfig serialize and deserialize pair. serialize writes
 * each setting as a top-level member named after its field. That member's value is a small object
 * that carries a "desc:" text and, under the same name again, the value itself; deserialize reads
 * exactly that two-level shape back. The five string lists travel as JSON arrays and are rebuilt
 * as fresh lists on each load. After a load, the static init flag decides whether
 * ConfigurationCache is refreshed from these fields.
 */
package com.tortafen.coremod.config;

import com.cupboard.config.ICommonConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortafen.coremod.Performant;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field below starts at its default, so a fresh instance already represents a complete
 * configuration. Those defaults are what serialize emits when no file has been loaded, and what
 * stays in place if deserialize receives null.
 */
public class CommonConfiguration implements ICommonConfig
{
  /**
   * Shared by all instances. deserialize calls ConfigurationCache.updateFromConfig only while this
   * is true, so a load that happens before it is set changes only these fields and leaves the
   * cache as it was.
   */
  public static boolean init = false;

  /**
   * Stored as read; deserialize applies no lower bound here, so 0 or a negative number from the
   * file reaches consumers unchanged.
   */
  public               int                     goalSelectorTickRate                  = 4;
  /**
   * Loaded values are clamped to at least 1 in deserialize, so consumers never see 0 or a negative
   * interval coming from the file.
   */
  public               int                     spawnInterval                         = 10;
  /**
   * Milliseconds: 180000 / 1000 = 180 seconds. The description written next to it gives -1 as the
   * disabling value, and deserialize passes any int through without bounds.
   */
  public               int                     singlePlayerWatchDogTimeout           = 180000;
  /**
   * An int next to the boolean enableDynamicEntityUpdates; both are written and read
   * independently, with no check tying one to the other.
   */
  public               int                     entityUpdateDistanceReduction         = 0;
  public               boolean                 optimizeAvoid                         = true;
  public               boolean                 adaptiveSpeed                         = false;
  public               boolean                 alwaysglow                            = true;
  public               boolean                 enableDynamicEntityRendering          = true;
  public               boolean                 fastChunkBlocks                       = true;
  public               boolean                 optimizePanic                         = true;
  public               boolean                 optimizeZombieVillageAI               = true;
  public               boolean                 optimizeBreed                         = true;
  public               boolean                 fastCollisions                        = true;
  public               boolean                 noLagItemPickup                       = true;
  public               boolean                 fixLeash                              = true;
  public               boolean                 slowFindShelter                       = true;
  public               boolean                 multiEntities                         = true;
  public               boolean                 fixBlockBreakGoal                     = true;
  public               boolean                 disableNotifyOnBlockChange            = true;
  public               boolean                 debugOptionsEnabled                   = false;
  public               boolean                 slowArmorStands                       = true;
  /**
   * Entity ID strings; deserialize replaces this list object entirely rather than appending to it,
   * so a reference taken before a reload keeps the old contents.
   */
  public               List<String>            forbiddenMobs                         = new ArrayList<>();
  public               List<String>            excludedTickDistanceMobs              = new ArrayList<>();
  /**
   * Command ID strings, handled like the other lists: copied one by one into a JSON array on save
   * and into a new ArrayList on load.
   */
  public               List<String>            forbiddenCommands                     = new ArrayList<>();
  public               List<String>            excludedRenderHidingMobs              = new ArrayList<>();
  public               List<String>            excludedMultithreadedMovementMobs     = new ArrayList<>();
  public               boolean                 AILoadBalancing                       = true;
  public               boolean                 enableDynamicEntityUpdates            = true;
  public               boolean                 logEntityAILag                        = true;
  public               boolean                 fastInventoryAdvancement              = true;
  public               boolean                 printWorldSaves                       = false;
  public               boolean                 fasterHoppers                         = true;
  public               boolean                 enableBlockStateCache                 = true;
  /**
   * A mean tick time in milliseconds. With the default of 55, 1000 / 55 ≈ 18.2 TPS, so by the
   * description's formula load balancing concerns ticks slower than that.
   */
  public               int                     meanTickAITH                          = 55;
  /**
   * Default applied only when no file overrides it; deserialize takes the file's int without
   * clamping.
   */
  public               int                     blockTicks                            = 3000;
  public               boolean                 optimizeBlockEntityTicks              = true;
  /**
   * Read back as a plain int with no bound; 0 or negative values are not rejected here.
   */
  public               int                     maxSameSounds                         = 10;
  public               boolean                 skipRecipeUnlockAdvancements          = true;
  public               boolean                 improveSyncedEntityData               = true;
  @Override
  public JsonObject serialize()
  {
    // The root object: each add below puts one setting under its field name, and a repeated name
    // would overwrite the earlier entry.
    JsonObject object = new JsonObject();
    JsonObject entry1 = new JsonObject();
    // The key is literally "desc:" with a trailing colon; deserialize never reads it, so the text
    // is informational only and editing it has no effect on loading.
    entry1.addProperty("desc:", "Enables load balancing for entity AI. default = true");
    // The value key repeats the outer key; deserialize depends on this duplication, reading
    // object.get(name).getAsJsonObject().get(name).
    entry1.addProperty("AILoadBalancing", AILoadBalancing);
    object.add("AILoadBalancing", entry1);

    JsonObject entry46 = new JsonObject();
    entry46.addProperty("desc:", "Mean tick time at which AI load balancing takes effect, 1000 / mean tick time = TPS. default: 55");
    entry46.addProperty("meanTickAITH", meanTickAITH);
    object.add("meanTickAITH", entry46);

    JsonObject entry48 = new JsonObject();
    entry48.addProperty("desc:", "Whether to debug lagging entities and log offenders, requires load balancing to be enabled. default = true");
    entry48.addProperty("logEntityAILag", logEntityAILag);
    object.add("logEntityAILag", entry48);

    JsonObject entry49 = new JsonObject();
    entry49.addProperty("desc:", "Adapt entity speed to tps, makes entities struggle less with lag. default = true");
    entry49.addProperty("adaptiveSpeed", adaptiveSpeed);
    object.add("adaptiveSpeed", entry49);

    JsonObject entry6 = new JsonObject();
    entry6.addProperty("desc:", "Entity spawn interval setting, determines how frequently entities are spawned overall. 1 = Vanilla default, default = 10");
    entry6.addProperty("spawnInterval", spawnInterval);
    object.add("spawnInterval", entry6);

    JsonObject entry8 = new JsonObject();
    entry8.addProperty("desc:", "Fix leash lag from entities on a leash, default = true");
    entry8.addProperty("fixLeash", fixLeash);
    object.add("fixLeash", entry8);

    JsonObject entry9 = new JsonObject();
    entry9.addProperty("desc:", "Enables improved entity collision and movement calculations for any non item entity, default = true");
    entry9.addProperty("fastCollisions", fastCollisions);
    object.add("fastCollisions", entry9);

    JsonObject entry10 = new JsonObject();
    entry10.addProperty("desc:", "Enables less laggy entity item pickup, default = true");
    entry10.addProperty("noLagItemPickup", noLagItemPickup);
    object.add("noLagItemPickup", entry10);

    JsonObject entry12 = new JsonObject();
    entry12.addProperty("desc:", "Enable fast inventory advancement triggers, many advancements based on items tend to lag the players, default = true");
    entry12.addProperty("fastInventoryAdvancement", fastInventoryAdvancement);
    object.add("fastInventoryAdvancement", entry12);

    JsonObject entry13 = new JsonObject();
    entry13.addProperty("desc:", "Enable multithreading support for entities, requires fastCollisions to be enabled. default = true");
    entry13.addProperty("multiEntities", multiEntities);
    object.add("multiEntities", entry13);

    JsonObject entry40 = new JsonObject();
    // The example format in this text shows the shape deserialize expects: a JSON array of
    // strings.
    entry40.addProperty("desc:", "List of entities excluded from beeing affected by multithreaded movement, by entity ID: e.g. format :  [\"minecraft:zombie\", \"minecraft:creeper\"]");
    // An empty list yields an empty array [], which deserialize reads back as an empty list.
    JsonArray excludedMultithreadedMovementMobsArr = new JsonArray();
    // Copies element by element; a null element in the list would be added as JSON null, which
    // getAsString in deserialize cannot convert.
    for (String forbiddenMob : excludedMultithreadedMovementMobs)
    {
      excludedMultithreadedMovementMobsArr.add(forbiddenMob);
    }
    entry40.add("excludedMultithreadedMovementMobs", excludedMultithreadedMovementMobsArr);
    object.add("excludedMultithreadedMovementMobs", entry40);

    JsonObject entry14 = new JsonObject();
    entry14.addProperty("desc:", "Disables block changes notifying all entity paths in the world, to possibly adjust their paths, disable with IE, incompat, default = true");
    entry14.addProperty("disableNotifyOnBlockChange", disableNotifyOnBlockChange);
    object.add("disableNotifyOnBlockChange", entry14);

    JsonObject entry15 = new JsonObject();
    entry15.addProperty("desc:", "Slower updating of armor stands, default = true");
    entry15.addProperty("slowArmorStands", slowArmorStands);
    object.add("slowArmorStands", entry15);

    JsonObject entry16 = new JsonObject();
    entry16.addProperty("desc:", "Enables dynamic entity rendering, stops non-visible entities from beeing rendered but can sometimes cause a slight phasing-in delay. Usually a large boost to fps, default = true. Require restart");
    entry16.addProperty("enableDynamicEntityRendering", enableDynamicEntityRendering);
    object.add("enableDynamicEntityRendering", entry16);

    JsonObject entry17 = new JsonObject();
    entry17.addProperty("desc:", "List of entities excluded from beeing affected by dynamic entity rendering, by entity ID: e.g. format :  [\"minecraft:zombie\", \"minecraft:creeper\"]");
    JsonArray excludedRenderArr = new JsonArray();
    for (String forbiddenMob : excludedRenderHidingMobs)
    {
      excludedRenderArr.add(forbiddenMob);
    }
    entry17.add("excludedRenderHidingMobs", excludedRenderArr);
    object.add("excludedRenderHidingMobs", entry17);

    JsonObject entry18 = new JsonObject();
    entry18.addProperty("desc:", "Should entities with glowing effect always be rendered?. default = true");
    entry18.addProperty("alwaysglow", alwaysglow);
    object.add("alwaysglow", entry18);

    JsonObject entry19 = new JsonObject();
    entry19.addProperty("desc:", "Enables dynamic update distance, it will reduces entity updates when far away from the player, respecting the entities own update range. default = true. Requires restart");
    entry19.addProperty("enableDynamicEntityUpdates", enableDynamicEntityUpdates);
    object.add("enableDynamicEntityUpdates", entry19);

    JsonObject entry20 = new JsonObject();
    // This description string is the same text as the one for enableDynamicEntityUpdates above;
    // only the key and value differ.
    entry20.addProperty("desc:", "Enables dynamic update distance, it will reduces entity updates when far away from the player, respecting the entities own update range. default = true. Requires restart");
    entry20.addProperty("entityUpdateDistanceReduction", entityUpdateDistanceReduction);
    object.add("entityUpdateDistanceReduction", entry20);

    JsonObject entry21 = new JsonObject();
    entry21.addProperty("desc:", "List of entities excluded from beeing affected by dynamic entity updates: e.g. format :  [\"minecraft:zombie\", \"minecraft:creeper\"]");
    JsonArray excludedTickDistanceMobsArr = new JsonArray();
    for (String forbiddenMob : excludedTickDistanceMobs)
    {
      excludedTickDistanceMobsArr.add(forbiddenMob);
    }
    entry21.add("excludedTickDistanceMobs", excludedTickDistanceMobsArr);
    object.add("excludedTickDistanceMobs", entry21);

    JsonObject entry22 = new JsonObject();
    entry22.addProperty("desc:", "Sets the tick interval in which non-running AI tasks are rechecked. Vanilla default is 1(starting with 1.13+), this mods suggested default is 4(as it was in vanilla 1.12)");
    entry22.addProperty("goalSelectorTickRate", goalSelectorTickRate);
    object.add("goalSelectorTickRate", entry22);

    // Each boolean flag follows the same pattern: a description and the current field value,
    // nested under the field name.
    JsonObject entry24 = new JsonObject();
    entry24.addProperty("desc:", "Enables a slower updated AI avoid entity goal, avoid is used e.g. for villagers avoiding zombies so it constantly searches for mobs in the area. default = true");
    entry24.addProperty("optimizeAvoid", optimizeAvoid);
    object.add("optimizeAvoid", entry24);

    JsonObject entry25 = new JsonObject();
    entry25.addProperty("desc:", "Enables a slower updated AI Panic entity goal, panic is used for chickens/other animals running away e.g. on fire. default = true");
    entry25.addProperty("optimizePanic", optimizePanic);
    object.add("optimizePanic", entry25);

    JsonObject entry88 = new JsonObject();
    entry88.addProperty("desc:", "Enhances the move through village AI of zombies to be less taxing. default = true");
    entry88.addProperty("optimizeZombieVillageAI", optimizeZombieVillageAI);
    object.add("optimizeZombieVillageAI", entry88);

    JsonObject entry26 = new JsonObject();
    entry26.addProperty("desc:", "Enables a slower updated AI Breed entity goal, breed is used for searching nearby similar animals and doesnt have to be checked that often. default = true");
    entry26.addProperty("optimizeBreed", optimizeBreed);
    object.add("optimizeBreed", entry26);

    JsonObject entry27 = new JsonObject();
    entry27.addProperty("desc:", "Enables a slower updated AI Fox find shelter goal, which causes too much load. default = true");
    entry27.addProperty("slowFindShelter", slowFindShelter);
    object.add("slowFindShelter", entry27);

    JsonObject entry28 = new JsonObject();
    entry28.addProperty("desc:", "Fix chunkloading and lag caused by the block break goal, mostly used by zombies or endermen. default = true");
    entry28.addProperty("fixBlockBreakGoal", fixBlockBreakGoal);
    object.add("fixBlockBreakGoal", entry28);

    JsonObject entry56 = new JsonObject();
    entry56.addProperty("desc:", "Improves lookup speed of entity data, disable when having connection issues related to entity data sync. default = true");
    entry56.addProperty("improveSyncedEntityData", improveSyncedEntityData);
    object.add("improveSyncedEntityData", entry56);

    JsonObject entry33 = new JsonObject();
    entry33.addProperty("desc:", "Enable fast chunk block ticks, reduces lag on random block ticks in the world but keeps the same growth e.g. on crops. default = true");
    entry33.addProperty("fastChunkBlocks", fastChunkBlocks);
    object.add("fastChunkBlocks", entry33);

    JsonObject entry34 = new JsonObject();
    // The description text is written verbatim on each save; changing the field default does not
    // change it.
    entry34.addProperty("desc:", "Set how many scheduled blocks are updated each tick, scheduled block updates are for example fluid flowing. default = 1000, vanilla default = 65536");
    entry34.addProperty("blockTicks", blockTicks);
    object.add("blockTicks", entry34);

    JsonObject entry38 = new JsonObject();
    entry38.addProperty("desc:", "Set if optimized block entity ticking should be used. default = true");
    entry38.addProperty("optimizeBlockEntityTicks", optimizeBlockEntityTicks);
    object.add("optimizeBlockEntityTicks", entry38);

    JsonObject entry45 = new JsonObject();
    entry45.addProperty("desc:", "Enables the blockstate cache to speed up accesses on frequently used blocks, does increase memory usage slightly. default = true");
    entry45.addProperty("enableBlockStateCache", enableBlockStateCache);
    object.add("enableBlockStateCache", entry45);

    JsonObject entry35 = new JsonObject();
    entry35.addProperty("desc:", "If true hoppers are causing less lag");
    entry35.addProperty("fasterHoppers", fasterHoppers);
    object.add("fasterHoppers", entry35);

    JsonObject entry36 = new JsonObject();
    // Same array layout as the other lists: an empty forbiddenMobs saves as [] and disallows
    // nothing by its own content.
    entry36.addProperty("desc:", "List of mobs disallowed from spawning: e.g. format :  [\"minecraft:zombie\", \"minecraft:creeper\"]");
    JsonArray forbiddenMobsArr = new JsonArray();
    for (String forbiddenMob : forbiddenMobs)
    {
      forbiddenMobsArr.add(forbiddenMob);
    }
    entry36.add("forbiddenMobs", forbiddenMobsArr);
    object.add("forbiddenMobs", entry36);

    JsonObject entry37 = new JsonObject();
    entry37.addProperty("desc:", "List of command ID's forbidden from executing: e.g. format :  [\"nullscape:clocks/main\", \"nullscape:clocks/main\"]");
    JsonArray forbiddenCommandsArr = new JsonArray();
    for (String forbiddenCommand : forbiddenCommands)
    {
      forbiddenCommandsArr.add(forbiddenCommand);
    }
    entry37.add("forbiddenCommands", forbiddenCommandsArr);
    object.add("forbiddenCommands", entry37);

    JsonObject entry39 = new JsonObject();
    // The int is written as is, so -1 or any other value round-trips unchanged through the file.
    entry39.addProperty("desc:", "Set the watchdog timeout for the integrated server in miliseconds, -1 Disables it. 1 second = 1000 miliseconds, default = 180000");
    entry39.addProperty("singlePlayerWatchDogTimeout", singlePlayerWatchDogTimeout);
    object.add("singlePlayerWatchDogTimeout", entry39);

    JsonObject entry42 = new JsonObject();
    entry42.addProperty("desc:", "Set the maximum allowed amount of same sounds playing at the same time. Lowers e.g. lag of flowing water and other cases where a sound is repeated a lot at once. Default = 10");
    entry42.addProperty("maxSameSounds", maxSameSounds);
    object.add("maxSameSounds", entry42);

    JsonObject entry43 = new JsonObject();
    entry43.addProperty("desc:", "Enable printing of world/chunk saves for debugging purposes, those normally happen every 5minutes. default = false");
    entry43.addProperty("printWorldSaves", printWorldSaves);
    object.add("printWorldSaves", entry43);

    JsonObject entry44 = new JsonObject();
    entry44.addProperty("desc:", "Enable various debugging error logs, like chunkloading etc. , default = false");
    entry44.addProperty("debugOptionsEnabled", debugOptionsEnabled);
    object.add("debugOptionsEnabled", entry44);

    // The r suffix keeps this variable distinct from entry46 above; only the key string
    // "skipRecipeUnlockAdvancements" matters for the output.
    JsonObject entry46r = new JsonObject();
    entry46r.addProperty("desc:", "Skips checking advancements with only recipe unlock rewards , default = true");
    entry46r.addProperty("skipRecipeUnlockAdvancements", skipRecipeUnlockAdvancements);
    object.add("skipRecipeUnlockAdvancements", entry46r);

    // The caller receives a new tree on each call; mutating it does not touch these fields.
    return object;
  }

  /**
   * Overwrites every field from the given tree, then optionally refreshes the cache. Each setting
   * must be present with the same nested shape serialize produces: a missing outer or inner key
   * makes get return null and the chained call throws a NullPointerException. A wrong type makes
   * the getAs call throw. Fields assigned before the failing line keep their new values, and the
   * later ones keep their old ones. The order of reads here differs from the write order and does
   * not matter, because lookups are by key.
   */
  @Override
  public void deserialize(JsonObject object)
  {
    // A null tree leaves all fields as they were (defaults on a fresh instance) and also skips the
    // cache refresh below.
    if (object == null)
    {
      Performant.LOGGER.error("Config file was empty!");
      return;
    }
    // The pattern for each scalar is object.get(name).getAsJsonObject().get(name).getAsX(); the
    // "desc:" member beside the value is ignored.
    this.AILoadBalancing = object.get("AILoadBalancing").getAsJsonObject().get("AILoadBalancing").getAsBoolean();
    this.meanTickAITH = object.get("meanTickAITH").getAsJsonObject().get("meanTickAITH").getAsInt();
    this.logEntityAILag = object.get("logEntityAILag").getAsJsonObject().get("logEntityAILag").getAsBoolean();
    this.adaptiveSpeed = object.get("adaptiveSpeed").getAsJsonObject().get("adaptiveSpeed").getAsBoolean();
    this.fastCollisions = object.get("fastCollisions").getAsJsonObject().get("fastCollisions").getAsBoolean();
    this.optimizeAvoid = object.get("optimizeAvoid").getAsJsonObject().get("optimizeAvoid").getAsBoolean();
    this.noLagItemPickup = object.get("noLagItemPickup").getAsJsonObject().get("noLagItemPickup").getAsBoolean();
    this.fixBlockBreakGoal = object.get("fixBlockBreakGoal").getAsJsonObject().get("fixBlockBreakGoal").getAsBoolean();
    this.optimizeBreed = object.get("optimizeBreed").getAsJsonObject().get("optimizeBreed").getAsBoolean();
    this.optimizePanic = object.get("optimizePanic").getAsJsonObject().get("optimizePanic").getAsBoolean();
    this.fastChunkBlocks = object.get("fastChunkBlocks").getAsJsonObject().get("fastChunkBlocks").getAsBoolean();
    this.disableNotifyOnBlockChange = object.get("disableNotifyOnBlockChange").getAsJsonObject().get("disableNotifyOnBlockChange").getAsBoolean();
    // Read as an int; a fractional number in the file is truncated by Gson's getAsInt, for example
    // 2.7 becomes 2.
    this.entityUpdateDistanceReduction = object.get("entityUpdateDistanceReduction").getAsJsonObject().get("entityUpdateDistanceReduction").getAsInt();
    this.enableDynamicEntityUpdates = object.get("enableDynamicEntityUpdates").getAsJsonObject().get("enableDynamicEntityUpdates").getAsBoolean();
    this.fixLeash = object.get("fixLeash").getAsJsonObject().get("fixLeash").getAsBoolean();
    this.slowArmorStands = object.get("slowArmorStands").getAsJsonObject().get("slowArmorStands").getAsBoolean();
    this.alwaysglow = object.get("alwaysglow").getAsJsonObject().get("alwaysglow").getAsBoolean();
    this.enableDynamicEntityRendering = object.get("enableDynamicEntityRendering").getAsJsonObject().get("enableDynamicEntityRendering").getAsBoolean();
    this.multiEntities = object.get("multiEntities").getAsJsonObject().get("multiEntities").getAsBoolean();
    this.slowFindShelter = object.get("slowFindShelter").getAsJsonObject().get("slowFindShelter").getAsBoolean();
    this.fastInventoryAdvancement = object.get("fastInventoryAdvancement").getAsJsonObject().get("fastInventoryAdvancement").getAsBoolean();
    // Clamping example: a file value of 0 or -5 becomes 1, and 10 stays 10.
    this.spawnInterval = Math.max(1, object.get("spawnInterval").getAsJsonObject().get("spawnInterval").getAsInt());
    this.goalSelectorTickRate = object.get("goalSelectorTickRate").getAsJsonObject().get("goalSelectorTickRate").getAsInt();
    this.blockTicks = object.get("blockTicks").getAsJsonObject().get("blockTicks").getAsInt();
    this.fasterHoppers = object.get("fasterHoppers").getAsJsonObject().get("fasterHoppers").getAsBoolean();
    this.maxSameSounds = object.get("maxSameSounds").getAsJsonObject().get("maxSameSounds").getAsInt();
    this.printWorldSaves = object.get("printWorldSaves").getAsJsonObject().get("printWorldSaves").getAsBoolean();
    this.debugOptionsEnabled = object.get("debugOptionsEnabled").getAsJsonObject().get("debugOptionsEnabled").getAsBoolean();
    this.enableBlockStateCache = object.get("enableBlockStateCache").getAsJsonObject().get("enableBlockStateCache").getAsBoolean();
    this.skipRecipeUnlockAdvancements = object.get("skipRecipeUnlockAdvancements").getAsJsonObject().get("skipRecipeUnlockAdvancements").getAsBoolean();
    this.improveSyncedEntityData = object.get("improveSyncedEntityData").getAsJsonObject().get("improveSyncedEntityData").getAsBoolean();
    this.optimizeZombieVillageAI = object.get("optimizeZombieVillageAI").getAsJsonObject().get("optimizeZombieVillageAI").getAsBoolean();
    // No clamping, unlike spawnInterval: -1 and any other int are stored as given.
    this.singlePlayerWatchDogTimeout = object.get("singlePlayerWatchDogTimeout").getAsJsonObject().get("singlePlayerWatchDogTimeout").getAsInt();

    // A new list rather than clear() on the old one, so repeated loads never accumulate
    // duplicates, and callers holding the previous list keep its old contents.
    excludedRenderHidingMobs = new ArrayList<>();
    // The array may be empty, which gives an empty list. Each element must be a JSON primitive:
    // getAsString on an object or array element throws, and stops the load at that point.
    for (JsonElement entry : object.get("excludedRenderHidingMobs").getAsJsonObject().get("excludedRenderHidingMobs").getAsJsonArray())
    {
      excludedRenderHidingMobs.add(entry.getAsString());
    }

    // Rebuilt the same way as excludedRenderHidingMobs.
    excludedTickDistanceMobs = new ArrayList<>();
    for (JsonElement entry : object.get("excludedTickDistanceMobs").getAsJsonObject().get("excludedTickDistanceMobs").getAsJsonArray())
    {
      excludedTickDistanceMobs.add(entry.getAsString());
    }

    // Duplicate IDs in the file are kept as duplicates; nothing here deduplicates them.
    forbiddenMobs = new ArrayList<>();
    for (JsonElement entry : object.get("forbiddenMobs").getAsJsonObject().get("forbiddenMobs").getAsJsonArray())
    {
      forbiddenMobs.add(entry.getAsString());
    }

    // Strings are taken exactly as written, with no trimming or validation of the ID format.
    forbiddenCommands = new ArrayList<>();
    for (JsonElement entry : object.get("forbiddenCommands").getAsJsonObject().get("forbiddenCommands").getAsJsonArray())
    {
      forbiddenCommands.add(entry.getAsString());
    }

    // Read between the list blocks; its position does not matter because each read is independent
    // and keyed by name.
    this.optimizeBlockEntityTicks = object.get("optimizeBlockEntityTicks").getAsJsonObject().get("optimizeBlockEntityTicks").getAsBoolean();

    // The last list rebuilt, and the last read before the cache refresh, so every field is
    // assigned before the refresh runs.
    excludedMultithreadedMovementMobs = new ArrayList<>();
    for (JsonElement entry : object.get("excludedMultithreadedMovementMobs").getAsJsonObject().get("excludedMultithreadedMovementMobs").getAsJsonArray())
    {
      excludedMultithreadedMovementMobs.add(entry.getAsString());
    }

    // Runs only after all fields, lists included, are assigned, so the cache update sees the
    // complete new state. When init is false, the refresh is skipped and only the fields change.
    if (init)
    {
      ConfigurationCache.updateFromConfig();
    }

  }
}
