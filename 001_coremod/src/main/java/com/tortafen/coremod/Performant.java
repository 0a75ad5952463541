package com.tortafen.coremod;

import com.tortafen.coremod.config.CommonConfiguration;
import com.tortafen.coremod.config.Configuration;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.ai.CustomGoalTypeData;
import com.tortafen.coremod.event.FMLBusEventHandler;
import com.tortafen.coremod.event.ForgeBusEventHandler;

import java.util.Random;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mod entry point for the Cupboard JSON config build. Constructing it loads (or first writes)
 * config/performant-common.json, fills ConfigurationCache from it and registers the event
 * handlers.
 */
@Mod("performant")
public class Performant {
	public static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Shared generator, used by any code that reaches it through the class.
	 */
	public static Random rand = new Random();
	/**
	 * Set at common setup by FMLBusEventHandler.
	 */
	public static CustomGoalTypeData goalData;
	private static Configuration config;

	public Performant() {
		// Config must be assigned before updateFromConfig below, which reads it through
		// getConfig().
		config = new Configuration();
		// The file was read with init still false, so the cache is filled here once getConfig()
		// can answer; later deserialize calls update it themselves.
		CommonConfiguration.init = true;
		ConfigurationCache.updateFromConfig();
		// Classes, not instances, are registered, so only their static handler methods receive
		// events.
		FMLJavaModLoadingContext.get().getModEventBus().register(FMLBusEventHandler.class);
		MinecraftForge.EVENT_BUS.register(ForgeBusEventHandler.class);
	}

	/**
	 * Null until the mod constructor has run; the watchdog and the cache read the config from
	 * here.
	 */
	public static Configuration getConfig() {
		return config;
	}
}
