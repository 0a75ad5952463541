package com.tortafen.coremod.event;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.config.CommonConfiguration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import standin.Host;

/**
 * Writes config/performant-common.json with some settings changed from the defaults, then loads
 * the mod from that game directory as the game would.
 */
public final class ModWithConfig {
	private ModWithConfig() {
	}

	public static void load(Path gameDir, Consumer<CommonConfiguration> settings) throws Exception {
		CommonConfiguration config = new CommonConfiguration();
		settings.accept(config);
		Files.createDirectories(gameDir.resolve("config"));
		// Written before the mod loads, since loading reads this file from the game directory.
		Files.writeString(gameDir.resolve("config/performant-common.json"), config.serialize().toString());
		// Must be set before Host.load, which looks up the config under it.
		Host.gameDir = gameDir;
		Host.load(Performant.class);
	}
}
