// Stand-in for Minecraft's ItemProperties: item model properties by item and id.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
	private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

	public static ItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
		PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
		return property;
	}

	/** The property registered for the item under that id, or null. */
	public static ItemPropertyFunction m_117829_(Item item, ResourceLocation name) {
		// Generic properties such as damage are never found in this stub, unlike Minecraft.
		return PROPERTIES.getOrDefault(item, Map.of()).get(name);
	}
}
