package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.entity.IThreadedEntitySectionStorage;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import net.minecraft.world.level.entity.EntitySection;
import net.minecraft.world.level.entity.EntitySectionStorage;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Lets EntityUtils read a section straight from the storage's map by its packed section key,
 * without creating one; a key with no section gives null.
 */
@Mixin(EntitySectionStorage.class)
public abstract class EntitySectionStorageMixin<T> implements IThreadedEntitySectionStorage {
	@Shadow @Final private Long2ObjectMap<EntitySection<T>> f_156852_;

	@Override
	public EntitySection getSection(long sectionKey) {
		return f_156852_.get(sectionKey);
	}
}
