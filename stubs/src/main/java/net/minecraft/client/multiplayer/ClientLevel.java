// Stand-in for Minecraft's ClientLevel: a client-side level with its entity sections.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.TransientEntitySectionManager;

public class ClientLevel extends Level {
	/**
	 * Always empty in this stub, unlike Minecraft, which yields the entities to render.
	 */
	public Iterable<Entity> m_104735_() {
		return java.util.List.of();
	}

	public final TransientEntitySectionManager<Entity> f_171631_ = new TransientEntitySectionManager<>(Entity.class);

	public ClientLevel() {
		super(true);
	}
}
