package com.tortafen.coremod;

import com.tortafen.coremod.config.Configuration;
import com.tortafen.coremod.config.ConfigurationCache;

import net.fabricmc.api.ModInitializer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mod entry point for the Fabric build, the "main" entrypoint of fabric.mod.json. Initializing
 * loads config/performant.json (written with the defaults on the first start) and copies it into
 * ConfigurationCache.
 */
public class Performant implements ModInitializer {
	public static final Logger LOGGER = LogManager.getLogger();
	private static Configuration config;

	@Override
	public void onInitialize() {
		config = new Configuration();
		ConfigurationCache.updateFromConfig();
	}

	public static Configuration getConfig() {
		return config;
	}
}
