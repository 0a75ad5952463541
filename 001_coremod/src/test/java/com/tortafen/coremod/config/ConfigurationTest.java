/*
 * Tests the JSON config round trip through Host.load, which constructs Performant in a fresh game
 * directory each time. The first load writes config/performant-common.json from the
 * CommonConfiguration defaults. A later load reads the edited file into ConfigurationCache and the
 * fields derived from it. An empty file is logged as an error and the defaults stay in place.
 */
package com.tortafen.coremod.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortafen.coremod.Performant;
import com.tortafen.coremod.entity.ai.CustomGoalSelector;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class ConfigurationTest {
	@TempDir
	Path gameDir;

	private Path file() {
		return gameDir.resolve("config/performant-common.json");
	}

	/**
	 * Each setting sits in an object under its own name, and that object holds the value under the
	 * same name again. Numbers are written as numbers; any other value must be a list of strings
	 * and becomes a JSON array.
	 */
	private static void set(JsonObject json, String key, Object value) {
		JsonObject entry = json.getAsJsonObject(key);
		if (value instanceof Number number)
			entry.addProperty(key, number);
		else {
			JsonArray array = new JsonArray();
			((List<?>) value).forEach(v -> array.add((String) v));
			entry.add(key, array);
		}
	}

	@Test
	void firstStartWritesDefaultsAndNextStartReadsEditsIntoCache() throws Exception {
		Host.gameDir = gameDir;
		Host.load(Performant.class);

		String written = Files.readString(file());
		assertTrue(written.contains("default = true"), "the file is written for people to read");
		JsonObject json = JsonParser.parseString(written).getAsJsonObject();
		assertEquals(new CommonConfiguration().serialize(), json);
		assertEquals(180000, json.getAsJsonObject("singlePlayerWatchDogTimeout").get("singlePlayerWatchDogTimeout").getAsInt());
		assertEquals(55, ConfigurationCache.meanTickAITH);
		assertEquals(3, CustomGoalSelector.SHOULD_EXECUTE_INTERVAL);

		set(json, "meanTickAITH", 30);
		set(json, "goalSelectorTickRate", 2);
		set(json, "spawnInterval", 0);
		set(json, "singlePlayerWatchDogTimeout", 5000);
		set(json, "forbiddenMobs", List.of("minecraft:zombie"));
		set(json, "excludedMultithreadedMovementMobs", List.of("minecraft:creeper"));
		Files.writeString(file(), json.toString());
		Host.load(Performant.class);

		assertEquals(30, ConfigurationCache.meanTickAITH);
		// timeForAI is 12 times meanTickAITH: 30 gives 360, and the default 55 gives 660.
		assertEquals(360, ConfigurationCache.timeForAI);
		// goalSelectorTickRate 2 becomes an interval of 2 - 1 = 1, a recheck every other tick; the
		// default interval 3 matches a rate of 4.
		assertEquals(1, CustomGoalSelector.SHOULD_EXECUTE_INTERVAL);
		// A spawnInterval of 0 in the file ends up as 1 in the cache.
		assertEquals(1, ConfigurationCache.spawnInterval);
		assertEquals(Set.of("minecraft:zombie"), ConfigurationCache.forbiddenMobs);
		// Excluded movement mobs are kept as parsed resource locations, while forbiddenMobs stays
		// a set of strings.
		assertEquals(Set.of(ResourceLocation.m_135820_("minecraft:creeper")), ConfigurationCache.excludedThreadedMovement);
		// The watchdog timeout is read from the loaded configuration, not from the cache.
		assertEquals(5000, Performant.getConfig().getCommon().singlePlayerWatchDogTimeout);
	}

	@Test
	void emptyFileLogsAndKeepsDefaults() throws Exception {
		List<String> errors = new ArrayList<>();
		// Collects the formatted messages logged to Performant.LOGGER. It is started and attached
		// before the load, so the error logged while constructing the mod is caught.
		AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) {
				errors.add(event.getMessage().getFormattedMessage());
			}
		};
		appender.start();
		((Logger) Performant.LOGGER).addAppender(appender);
		Host.gameDir = gameDir;
		Files.createDirectories(file().getParent());
		Files.writeString(file(), "");

		Host.load(Performant.class);

		assertTrue(errors.contains("Config file was empty!"), errors::toString);
		assertEquals(55, ConfigurationCache.meanTickAITH);
		// The defaults still hold, including the derived value 660, which is 12 times 55.
		assertEquals(660, ConfigurationCache.timeForAI);
		assertEquals(10, ConfigurationCache.spawnInterval);
		assertEquals(180000, Performant.getConfig().getCommon().singlePlayerWatchDogTimeout);
	}
}
