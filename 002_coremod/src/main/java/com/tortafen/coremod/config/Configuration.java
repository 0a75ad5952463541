/*
 * Keeps one CommonConfiguration in memory and mirrors it to performant.json in the Fabric config
 * directory as pretty-printed JSON. Building the object loads at once: a missing file is created
 * from the object's current state, and an existing file is read back into it. getCommon returns
 * that same live object, so edits made through it are what save writes.
 */
package com.tortafen.coremod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.tortafen.coremod.Performant;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Core configuration of performant, accessed through {@code Performant.getConfig()}
 * <br/>
 * Controlls common options for the server/client such as feature toggles
 */
public class Configuration {
	private final CommonConfiguration CONFIG;

	public Configuration() {
		// CONFIG must be assigned before load, which either serializes it as the defaults or
		// deserializes into it.
		CONFIG = new CommonConfiguration();
		load();
	}

	/**
	 * Field initializers run before the constructor body, so GSON is ready when the constructor
	 * calls load.
	 */
	final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	public void load() {

		Path configPath = FabricLoader.getInstance().getConfigDir().normalize().resolve("performant.json");
		File config = configPath.toFile();

		// Nothing is read on this path, so CONFIG keeps its constructed values and those become
		// the file.
		if (!config.exists()) { 

			Performant.LOGGER.warn("Config for not found, recreating default");

			try {
				BufferedWriter writer = Files.newBufferedWriter(configPath);
				GSON.toJson(CONFIG.serialize(), JsonObject.class, writer);
				writer.close();
			} catch (IOException e) {
				Performant.LOGGER.error("Could not write config to:" + configPath, e);
			}

		} else {
			try (BufferedReader reader = Files.newBufferedReader(configPath)) {
				CONFIG.deserialize(GSON.fromJson(reader, JsonObject.class));
			} catch (IOException e) {
				// A failed read is only logged, and CONFIG keeps the values it had before.
				Performant.LOGGER.error("Could not read config from:" + configPath, e);
			}

		}

	}

	public void save() {

		Path configPath = FabricLoader.getInstance().getConfigDir().normalize().resolve("performant.json");

		try {
			BufferedWriter writer = Files.newBufferedWriter(configPath);
			GSON.toJson(CONFIG.serialize(), JsonObject.class, writer);
			writer.close();
		} catch (IOException e) {
			Performant.LOGGER.error("Could not write config to:" + configPath, e);
		}

	}

	public CommonConfiguration getCommon() {
		return CONFIG;
	}

}
