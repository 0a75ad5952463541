// Stand-in for Minecraft's PlayerList: keeps the server's operators (as the ops file would list them).
package net.minecraft.server.players;

import java.util.HashSet;
import java.util.Set;

import com.mojang.authlib.GameProfile;

public class PlayerList {
	/** The operators' profiles; the stand-in host or a test adds to it. */
	public final Set<GameProfile> operators = new HashSet<>();

	/**
	 * Only the set is checked in this stub, unlike Minecraft, which also counts a singleplayer
	 * owner who has cheats on.
	 */
	public boolean m_11303_(GameProfile profile) {
		return operators.contains(profile);
	}
}
