package com.tortafen.coremod;

import com.tortafen.coremod.config.Configuration;
import com.tortafen.coremod.event.ForgeBusEventHandler;
import com.tortafen.coremod.event.ModBusEventHandler;

import java.util.Random;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mod entry point for the ForgeConfigSpec build. The common spec is registered while the mod is
 * constructed, so the loader reads config/performant-common.toml and then fires the loading event
 * that fills ConfigurationCache.
 */
@Mod(Performant.MOD_ID)
public class Performant {
    public static final String MOD_ID = "performant";
    public static final Logger LOGGER = LogManager.getLogger();
    public static Random rand = new Random();
    /**
     * This is null until the constructor runs. ModBusEventHandler reads it whenever a config event
     * arrives.
     */
    private static Configuration config;

    public Performant() {
        // Assigned before registerConfig, so the spec that ModBusEventHandler compares against is
        // the one registered here.
        config = new Configuration();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, config.getCommon().ForgeConfigSpecBuilder);
        // Classes are registered, not instances, so only their static @SubscribeEvent methods
        // receive events.
        FMLJavaModLoadingContext.get().getModEventBus().register(ModBusEventHandler.class);
        MinecraftForge.EVENT_BUS.register(ForgeBusEventHandler.class);
    }

    public static Configuration getConfig() {
        return config;
    }
}
