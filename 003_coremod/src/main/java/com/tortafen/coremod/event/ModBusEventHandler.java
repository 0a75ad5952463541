package com.tortafen.coremod.event;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.config.ConfigurationCache;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Handler for the mod bus events: copies the common config into ConfigurationCache whenever the
 * loader loads or reloads it.
 */
public class ModBusEventHandler {
    @SubscribeEvent
    public static void onConfigLoad(final ModConfigEvent.Loading event) {
        // The first load and every reload take the same path.
        onConfigChanged(event.getConfig());
    }

    @SubscribeEvent
    public static void onConfigReload(final ModConfigEvent.Reloading event) {
        onConfigChanged(event.getConfig());
    }

    /**
     * Only this mod's common spec feeds the cache; events for other configs are ignored.
     */
    private static void onConfigChanged(final ModConfig config) {
        // This is an identity comparison: only the exact spec instance Performant registered
        // matches, not an equal one built elsewhere.
        if (config.getSpec() == Performant.getConfig().getCommon().ForgeConfigSpecBuilder) {
            ConfigurationCache.updateFromConfig();
        }
    }
}
