// Stand-in for Minecraft's EnderDragonPart: one part of an ender dragon, an entity of its own.
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonPart extends Entity {
	public EnderDragonPart(EnderDragon parent) {
		super(parent.m_6095_(), parent.m_9236_());
	}
}
