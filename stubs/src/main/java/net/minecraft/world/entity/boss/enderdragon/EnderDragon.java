// Stand-in for Minecraft's EnderDragon: a mob made of several part entities.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob {
	private final EnderDragonPart[] parts;

	public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
		super(type, level);
		// One part here; Minecraft's dragon has eight.
		this.parts = new EnderDragonPart[] { new EnderDragonPart(this) };
	}

	public EnderDragonPart[] m_31156_() {
		return parts;
	}
}
