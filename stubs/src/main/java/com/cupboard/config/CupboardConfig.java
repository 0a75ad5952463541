// Stand-in for Cupboard's CupboardConfig: loads a config from <game dir>/config/<name>.json with gson, writing the defaults there when the file is missing.
package com.cupboard.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.Host;

public class CupboardConfig<T extends ICommonConfig> {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	private final Path file;
	private final T config;

	/**
	 * Reads the file into the config; an empty file reaches deserialize as null. A missing file is
	 * created from the config's defaults.
	 */
	public CupboardConfig(String name, T config) {
		this.file = Host.gameDir.resolve("config").resolve(name + ".json");
		this.config = config;
		try {
			if (Files.exists(file)) {
				try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
					config.deserialize(GSON.fromJson(reader, JsonObject.class));
				}
			} else {
				Files.createDirectories(file.getParent());
				Files.writeString(file, GSON.toJson(config.serialize()), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Could not load config " + file, e);
		}
	}

	public T getCommonConfig() {
		return config;
	}
}
