// Part of the stand-in host (plays Forge's registration): posts RegisterEvent on a mod bus for blocks, then items, then every other registry.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Registration {
	private Registration() {
	}

	/**
	 * Posts to one mod's bus only; Forge posts each registry to every mod's bus.
	 */
	public static void fire(IEventBus modBus) {
		Set<ForgeRegistry<?>> order = new LinkedHashSet<>();
		order.add((ForgeRegistry<?>) ForgeRegistries.BLOCKS);
		order.add((ForgeRegistry<?>) ForgeRegistries.ITEMS);
		order.add((ForgeRegistry<?>) BuiltInRegistries.f_279662_);
		order.addAll(ForgeRegistry.all());
		for (ForgeRegistry<?> registry : order)
			modBus.post(new RegisterEvent(registry));
	}

	/** What is registered under the namespace, one "registry id" line each, in registration order. */
	public static List<String> entries(String namespace) {
		List<String> lines = new ArrayList<>();
		for (ForgeRegistry<?> registry : ForgeRegistry.all())
			for (ResourceLocation id : registry.getKeys())
				if (id.m_135827_().equals(namespace))
					lines.add(registry.getRegistryKey().m_135782_().m_135815_() + " " + id);
		return lines;
	}
}
