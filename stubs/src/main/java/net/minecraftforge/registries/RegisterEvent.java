// Stand-in for Forge's RegisterEvent: fired on the mod bus once per registry, registers values into it.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
	private final ForgeRegistry<?> registry;

	public RegisterEvent(ForgeRegistry<?> registry) {
		this.registry = registry;
	}

	public ResourceKey<? extends Registry<?>> getRegistryKey() {
		return registry.getRegistryKey();
	}

	/** Registers the supplier's value when this event is for that registry. */
	@SuppressWarnings("unchecked")
	public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
		if (registryKey.equals(registry.getRegistryKey()))
			((ForgeRegistry<T>) registry).put(name, valueSupplier.get());
	}
}
