// The stand-in host: loads a mod as its loader does (FML 1.12, Forge 1.20 or Fabric) and starts a server for it.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class Host {
	/** Where configs and other files go; tests point it at a temporary folder. */
	public static Path gameDir = Paths.get("run");

	public record LoadedMod(String modId, String name, String version, Object instance, IEventBus modBus) {
	}

	private Host() {
	}

	public static LoadedMod load(String className) throws Exception {
		return load(Class.forName(className));
	}

	public static LoadedMod load(Class<?> modClass) throws Exception {
		Mod mod = modClass.getAnnotation(Mod.class);
		if (mod == null)
			return loadFabric(modClass);
		return mod.modid().isEmpty() ? loadForge(modClass, mod.value()) : loadFml(modClass, mod);
	}

	/**
	 * Fabric: the fabric.mod.json whose "main" entrypoints name the class; each of them is created
	 * and initialized in the listed order. Fabric has no mod bus.
	 */
	private static LoadedMod loadFabric(Class<?> modClass) throws Exception {
		for (URL url : Collections.list(modClass.getClassLoader().getResources("fabric.mod.json"))) {
			JsonObject json;
			try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				json = JsonParser.parseReader(in).getAsJsonObject();
			}
			List<String> main = new ArrayList<>();
			JsonObject entrypoints = json.getAsJsonObject("entrypoints");
			if (entrypoints != null && entrypoints.has("main"))
				for (JsonElement entry : entrypoints.getAsJsonArray("main"))
					main.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
			if (!main.contains(modClass.getName()))
				continue;
			Object instance = null;
			for (String name : main) {
				// Names are taken as classes only; Fabric also accepts Class::field and
				// Class::method entrypoints.
				Class<?> type = Class.forName(name, true, modClass.getClassLoader());
				ModInitializer initializer = (ModInitializer) type.getConstructor().newInstance();
				initializer.onInitialize();
				if (type == modClass)
					instance = initializer;
			}
			String id = json.get("id").getAsString();
			return new LoadedMod(id, json.has("name") ? json.get("name").getAsString() : id, json.get("version").getAsString(), instance, null);
		}
		throw new IllegalArgumentException(modClass + " is not a mod");
	}

	/** FML 1.12: create the mod, fill its @Mod.Instance fields, then call its @Mod.EventHandler methods. */
	private static LoadedMod loadFml(Class<?> modClass, Mod mod) throws Exception {
		Object instance = modClass.getConstructor().newInstance();
		for (Field field : modClass.getDeclaredFields()) {
			Mod.Instance target = field.getAnnotation(Mod.Instance.class);
			if (target != null && (target.value().isEmpty() || target.value().equals(mod.modid()))) {
				field.setAccessible(true);
				field.set(Modifier.isStatic(field.getModifiers()) ? null : instance, instance);
			}
		}
		// Only the mod class itself is checked; FML scans every class of the mod for this
		// annotation.
		if (modClass.isAnnotationPresent(Mod.EventBusSubscriber.class))
			MinecraftForge.EVENT_BUS.register(modClass);
		for (Method method : modClass.getMethods()) {
			if (!method.isAnnotationPresent(Mod.EventHandler.class))
				continue;
			Class<?> event = method.getParameterTypes()[0];
			// Only pre-initialization is fired; FML also calls handlers for init, post-init and
			// the later events.
			if (event != FMLPreInitializationEvent.class)
				throw new IllegalStateException("No stand-in for " + event);
			method.invoke(instance, new FMLPreInitializationEvent());
		}
		return new LoadedMod(mod.modid(), mod.name(), mod.version(), instance, MinecraftForge.EVENT_BUS);
	}

	/**
	 * Forge 1.20: construct the mod with its mod bus ready, register its @Mod.EventBusSubscriber
	 * classes, fire registration (blocks, items, the rest) and load its configs, then fire the
	 * setup events. A single-player game, so client setup runs too.
	 */
	private static LoadedMod loadForge(Class<?> modClass, String modId) throws Exception {
		EventBus modBus = new EventBus();
		FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
		ModLoadingContext.set(new ModLoadingContext(modId));
		Object instance = modClass.getConstructor().newInstance();
		for (Class<?> type : classesBeside(modClass)) {
			Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
			// Unlike Forge, the subscriber's modid is not checked against the mod being loaded.
			if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT))
				subscriber.bus().bus().register(type);
		}
		Registration.fire(modBus);
		Configs.load(modId, ModLoadingContext.get().getConfigs(), modBus);
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new FMLClientSetupEvent());
		Config info = modsToml(modClass, modId);
		return new LoadedMod(modId, info == null ? modId : info.get("displayName"), info == null ? "" : info.get("version"), instance, modBus);
	}

	/** The [[mods]] entry of META-INF/mods.toml for this mod id, or null. */
	private static Config modsToml(Class<?> modClass, String modId) throws IOException {
		try (InputStream in = modClass.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
			if (in == null)
				return null;
			List<Config> mods = new TomlParser().parse(in).get("mods");
			return mods.stream().filter(m -> modId.equals(m.get("modId"))).findFirst().orElse(null);
		}
	}

	/** Every class that ships where the mod class does (its folder or jar), as the loader scans a mod file. */
	static List<Class<?>> classesBeside(Class<?> modClass) throws IOException, URISyntaxException {
		Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
		List<String> names = new ArrayList<>();
		if (Files.isDirectory(root)) {
			try (Stream<Path> files = Files.walk(root)) {
				files.filter(f -> f.toString().endsWith(".class")).forEach(f -> names.add(root.relativize(f).toString()));
			}
		} else {
			try (JarFile jar = new JarFile(root.toFile())) {
				jar.stream().filter(e -> e.getName().endsWith(".class")).forEach(e -> names.add(e.getName()));
			}
		}
		List<Class<?>> classes = new ArrayList<>();
		for (String name : names) {
			try {
				classes.add(Class.forName(name.replace('\\', '/').replace('/', '.').replaceAll("\\.class$", ""), false, modClass.getClassLoader()));
			} catch (ClassNotFoundException | LinkageError e) {
				// a class whose references are not all here is not one the loader would register
			}
		}
		return classes;
	}

	/** Starts a single-player (integrated) or dedicated server. */
	public static Server startServer(boolean dedicated) {
		Server server = new Server(dedicated);
		server.start();
		return server;
	}
}
