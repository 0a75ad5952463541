// Stand-in for Forge's ModLoadingContext: the mod being loaded and the configs it registers.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
	private static ModLoadingContext current = new ModLoadingContext("minecraft");
	private final String modId;
	private final List<ModConfig> configs = new ArrayList<>();

	public ModLoadingContext(String modId) {
		this.modId = modId;
	}

	public static ModLoadingContext get() {
		return current;
	}

	/** Called by the stand-in host before it constructs a mod. */
	public static void set(ModLoadingContext context) {
		current = context;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		configs.add(new ModConfig(type, spec, modId));
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
		configs.add(new ModConfig(type, spec, modId, fileName));
	}

	/** The configs registered so far, for the host to load. */
	public List<ModConfig> getConfigs() {
		return List.copyOf(configs);
	}
}
