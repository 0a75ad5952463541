package com.tortafen.coremod;

import com.tortafen.coremod.config.Configuration;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.threading.MoveThread;

import net.fabricmc.api.ModInitializer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mod entry point for the Fabric build, the "main" entrypoint of fabric.mod.json. Initializing
 * loads config/performant.json (written with the defaults on the first start), copies it into
 * ConfigurationCache and starts the move thread.
 */
public class Performant implements ModInitializer {
	public static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Stays null until onInitialize runs, so getConfig returns null before that.
	 */
	private static Configuration config;

	@Override
	public void onInitialize() {
		config = new Configuration();
		// Runs after the Configuration is built, because the cache copies from it.
		ConfigurationCache.updateFromConfig();
		// Fabric has no server events here, so the one move thread starts with the mod.
		new MoveThread();
	}

	public static Configuration getConfig() {
		return config;
	}
}
