/*
 * Declares lookup of a class_5572 section by a long position.
 */
package com.tortafen.coremod.entity;

import net.minecraft.class_5572;

public interface IThreadedEntitySectionStorage {
	public class_5572 getSection(long pos);
}
