// Part of the stand-in host (plays Forge's config tracker): loads each config a mod registered from <gameDir>/config, writes it back with defaults and comments when missing or corrected, and posts ModConfigEvent on the mod bus.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public final class Configs {
	private record Loaded(List<ModConfig> configs, IEventBus modBus) {
	}

	private static final Map<String, Loaded> BY_MOD = new HashMap<>();

	private Configs() {
	}

	/** Loads the mod's configs and posts ModConfigEvent.Loading for each. */
	public static void load(String modId, List<ModConfig> configs, IEventBus modBus) throws IOException {
		BY_MOD.put(modId, new Loaded(configs, modBus));
		for (ModConfig config : configs) {
			read(config);
			modBus.post(new ModConfigEvent.Loading(config));
		}
	}

	/** Reads the mod's config files again (as when they change on disk) and posts ModConfigEvent.Reloading for each. */
	public static void reload(String modId) throws IOException {
		Loaded loaded = BY_MOD.get(modId);
		if (loaded == null)
			return;
		for (ModConfig config : loaded.configs) {
			read(config);
			loaded.modBus.post(new ModConfigEvent.Reloading(config));
		}
	}

	private static Path file(ModConfig config) {
		// Server configs land here too; Forge keeps those per world under serverconfig.
		return Host.gameDir.resolve("config").resolve(config.getFileName());
	}

	private static void read(ModConfig config) throws IOException {
		Path file = file(config);
		boolean exists = Files.exists(file);
		CommentedConfig data;
		if (exists) {
			try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
				data = TomlFormat.instance().createParser().parse(in);
			}
		} else {
			data = TomlFormat.newConfig();
		}
		int corrected = config.getSpec().correct(data);
		config.getSpec().setConfig(data);
		if (!exists || corrected > 0) {
			Files.createDirectories(file.getParent());
			try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
				TomlFormat.instance().createWriter().write(data, out);
			}
		}
	}
}
