// Stand-in for Minecraft's Registry: values by id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
	/** The value with that id, or null. */
	T m_7745_(ResourceLocation id);

	/** The id of the value, or null. */
	ResourceLocation m_7981_(T value);

	HolderGetter<T> m_255303_();
}
