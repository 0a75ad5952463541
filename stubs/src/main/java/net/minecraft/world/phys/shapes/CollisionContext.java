// Stand-in for Minecraft's CollisionContext: the context a shape query runs in, empty or for an entity.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
	static CollisionContext m_82749_() {
		return new CollisionContext() {
		};
	}

	/**
	 * The entity is ignored, unlike Minecraft.
	 */
	static CollisionContext m_82750_(Entity entity) {
		return new CollisionContext() {
		};
	}
}
