// Stand-in for Minecraft's Player: a living entity played by a person, with an inventory; keeps the messages it is sent and shown.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	private final net.minecraft.world.entity.player.Inventory inventory = new net.minecraft.world.entity.player.Inventory();
	/** Stand-in: the last message shown with m_5661_ (displayClientMessage), and whether above the hotbar. */
	public net.minecraft.network.chat.Component lastMessage;

	public net.minecraft.world.entity.player.Inventory m_150109_() {
		return inventory;
	}

	public void m_5661_(net.minecraft.network.chat.Component message, boolean overlay) {
		lastMessage = message;
	}

	/** The system messages this player was sent, in order; a test reads them. */
	public final java.util.List<net.minecraft.network.chat.Component> receivedMessages = new java.util.ArrayList<>();
	private final com.mojang.authlib.GameProfile gameProfile = new com.mojang.authlib.GameProfile(m_20148_(), "Player");

	@Override
	public void m_213846_(net.minecraft.network.chat.Component message) {
		receivedMessages.add(message);
	}

	public com.mojang.authlib.GameProfile m_36316_() {
		return gameProfile;
	}

	public Player(Level level) {
		super(new EntityType<Player>(), level);
	}
}
