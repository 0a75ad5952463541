// Stand-in for Forge's IForgeRegistry: a registry's values by id.
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
	ResourceKey<Registry<V>> getRegistryKey();

	boolean containsKey(ResourceLocation key);

	/** The value with that id, or null. */
	V getValue(ResourceLocation key);

	/** The id of the value, or null. */
	ResourceLocation getKey(V value);

	Set<ResourceLocation> getKeys();
}
