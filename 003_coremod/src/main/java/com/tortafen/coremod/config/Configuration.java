package com.tortafen.coremod.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Owns the CommonConfiguration built from a fresh ForgeConfigSpec.Builder. The built spec is
 * registered by Performant; its values read the loaded file.
 */
public class Configuration {
    private final CommonConfiguration commonConfig;

    public Configuration() {
        // Each Configuration builds its own spec. Only the one Performant registers feeds the
        // cache.
        commonConfig = new CommonConfiguration(new ForgeConfigSpec.Builder());
    }

    public CommonConfiguration getCommon() {
        return commonConfig;
    }
}
