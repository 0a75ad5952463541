/*
 * Checks the JSON configuration path end to end: each start() loads the mod against a temporary
 * game directory, then the test reads or rewrites config/performant.json and inspects the static
 * values in ConfigurationCache and CustomGoalSelector. Those statics carry over from one start to
 * the next, so every assertion reflects the most recent load.
 */
package com.tortafen.coremod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tortafen.coremod.config.CommonConfiguration;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.ai.CustomGoalSelector;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.class_2960;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * The configuration job: config/performant.json in the Fabric config directory, read on each
 * start and copied into ConfigurationCache.
 */
class ConfigurationTest {
	@TempDir
	Path gameDir;

	private Path file;

	@BeforeEach
	void setUp() {
		Host.gameDir = gameDir;
		file = gameDir.resolve("config/performant.json");
	}

	/** One game start: the loader reads fabric.mod.json and initializes the mod. */
	private void start() throws Exception {
		assertEquals("performant", Host.load(Performant.class).modId());
	}

	private JsonObject read() throws Exception {
		return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
	}

	private void write(JsonObject json) throws Exception {
		Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json));
	}

	/** Sets a value as the file keeps it, under its own name inside its entry. */
	private static void set(JsonObject json, String key, Object value) {
		JsonElement element;
		if (value instanceof String[] ids) {
			JsonArray array = new JsonArray();
			for (String id : ids)
				array.add(id);
			element = array;
		} else {
			// Anything other than a String array is cast to Number, so a Boolean or String value
			// would throw ClassCastException here.
			element = new JsonPrimitive((Number) value);
		}
		// Each top-level entry is an object that holds the value under the same key again, e.g.
		// {"meanTickAITH": {"meanTickAITH": 30}}, so only that inner value is replaced.
		json.getAsJsonObject(key).add(key, element);
	}

	@Test
	void firstStartWritesDefaultsAndEditedValuesReachTheCache() throws Exception {
		start();
		assertEquals(new CommonConfiguration().serialize(), read());

		JsonObject json = read();
		set(json, "meanTickAITH", 30);
		set(json, "disconnectTimeout", 90);
		set(json, "goalSelectorTickRate", 1);
		set(json, "forbiddenMobs", new String[] {"minecraft:zombie"});
		set(json, "excludedRenderHidingMobs", new String[] {"minecraft:creeper", "Not An Id"});
		write(json);
		start();

		assertEquals(30, ConfigurationCache.meanTickAITH);
		// timeForAI is derived rather than copied: a meanTickAITH of 30 yields 360.
		assertEquals(360, ConfigurationCache.timeForAI);
		assertEquals(Set.of("minecraft:zombie"), ConfigurationCache.forbiddenMobs);
		// disconnectTimeout is stored multiplied by 1000, so 90 becomes 90000.
		assertEquals(90000, ConfigurationCache.gameplayTimeout);
		assertEquals(0, CustomGoalSelector.SHOULD_EXECUTE_INTERVAL);
		// Render ids are parsed, and "Not An Id" is dropped without failing the load, while
		// forbiddenMobs keeps plain strings.
		assertEquals(Set.of(class_2960.method_12829("minecraft:creeper")), ConfigurationCache.excludedRenderHidingMobs);
	}

	@Test
	void brokenFileKeepsWhatWasReadBeforeTheFault() throws Exception {
		StringWriter log = new StringWriter();
		LoggerContext context = (LoggerContext) LogManager.getContext(false);
		WriterAppender appender = WriterAppender.newBuilder().setName("test").setTarget(log)
				.setLayout(PatternLayout.newBuilder().withPattern("%m%n").build()).build();
		appender.start();
		// Only ERROR events reach the captured writer, which is where the parser's messages are
		// looked for.
		context.getConfiguration().getRootLogger().addAppender(appender, Level.ERROR, null);
		context.updateLoggers();

		start();
		JsonObject json = read();
		// deserialize reads meanTickAITH first, fastItemCompare later, goalSelectorTickRate and the lists last
		set(json, "meanTickAITH", 30);
		// With this entry gone, deserialize fails midway: what it read first is applied and the
		// rest is not.
		json.remove("fastItemCompare");
		set(json, "goalSelectorTickRate", 8);
		set(json, "forbiddenMobs", new String[] {"minecraft:zombie"});
		write(json);
		start();

		assertTrue(log.toString().contains("Could not parse config file"), log.toString());
		// goalSelectorTickRate and forbiddenMobs keep what the previous start gave them: interval
		// 3 instead of one from rate 8, and an empty set.
		assertEquals(30, ConfigurationCache.meanTickAITH);
		assertEquals(3, CustomGoalSelector.SHOULD_EXECUTE_INTERVAL);
		assertEquals(Set.of(), ConfigurationCache.forbiddenMobs);

		// An empty file takes its own path with its own message, and meanTickAITH is back at 55
		// instead of the 30 set before.
		Files.writeString(file, "");
		start();
		assertTrue(log.toString().contains("Config file was empty!"), log.toString());
		assertEquals(55, ConfigurationCache.meanTickAITH);
	}
}
