// Stand-in for Forge's ModConfig: a mod's config spec, its type and file name (<modid>-<type>.toml by default).
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
	public enum Type {
		COMMON, CLIENT, SERVER;

		public String extension() {
			return name().toLowerCase(Locale.ROOT);
		}
	}

	private final ForgeConfigSpec spec;
	private final String fileName;

	public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
		this.spec = spec;
		this.fileName = fileName;
	}

	public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
		this(type, spec, modId, modId + "-" + type.extension() + ".toml");
	}

	public ForgeConfigSpec getSpec() {
		return spec;
	}

	public String getFileName() {
		return fileName;
	}
}
