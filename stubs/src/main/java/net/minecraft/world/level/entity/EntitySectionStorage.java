// Stand-in for Minecraft's EntitySectionStorage: a level's entity sections by packed section position.
package net.minecraft.world.level.entity;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

public class EntitySectionStorage<T> {
	private final Long2ObjectMap<EntitySection<T>> f_156852_ = new Long2ObjectOpenHashMap<>();

	public EntitySectionStorage(Class<T> entityClass) {
	}
}
