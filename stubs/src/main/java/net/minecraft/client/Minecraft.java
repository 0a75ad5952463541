// Stand-in for Minecraft's Minecraft: the client game, with its player once one is in a level.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
	private static final Minecraft instance = new Minecraft();

	/** The player of this client; null until it joins a level. */
	public Player f_91074_;

	public static Minecraft m_91087_() {
		return instance;
	}
}
