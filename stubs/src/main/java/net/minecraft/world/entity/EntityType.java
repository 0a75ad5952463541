// Stand-in for Minecraft's EntityType: a kind of entity, known by its description key.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class EntityType<T extends Entity> {
	public int f_20542_;

	public int m_20681_() {
		return 0;
	}

	private final String descriptionId;

	public EntityType() {
		this("entity.minecraft.unknown");
	}

	public EntityType(String descriptionId) {
		this.descriptionId = descriptionId;
	}

	public Component m_20676_() {
		return Component.m_237115_(descriptionId);
	}
}
