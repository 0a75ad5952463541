// Stand-in for Minecraft's EntitySection: the entities of one 16x16x16 section.
package net.minecraft.world.level.entity;

import net.minecraft.util.ClassInstanceMultiMap;

public class EntitySection<T> {
	public final ClassInstanceMultiMap<T> f_156827_;

	public EntitySection(Class<T> entityClass) {
		this.f_156827_ = new ClassInstanceMultiMap<>(entityClass);
	}
}
