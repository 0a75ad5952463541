/*
 * Lets implementing types return the EntitySection stored under a long key.
 */
package com.tortafen.coremod.entity;

import net.minecraft.world.level.entity.EntitySection;

public interface IThreadedEntitySectionStorage {
    EntitySection getSection(long sectionKey);
}
