// Stand-in for Minecraft's ServerEntity: the server's tracker of one entity's synced state; mixin target.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;

public class ServerEntity {
	/** Ticks counted towards the next sync. */
	private int f_8521_;
	/** The passengers as last sent. */
	private List<Entity> f_8523_;
}
