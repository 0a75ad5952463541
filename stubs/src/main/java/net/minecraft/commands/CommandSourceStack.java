// Stand-in for Minecraft's CommandSourceStack: who runs a command (an entity or the server) with which permission level, keeping the feedback sent to it.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
	private final Entity entity;
	private final int permissionLevel;
	/** The messages sent back to this source, in order; a test reads them. */
	public final List<Component> feedback = new ArrayList<>();

	/** @param entity the entity running the command, or null for the server console. */
	public CommandSourceStack(Entity entity, int permissionLevel) {
		this.entity = entity;
		this.permissionLevel = permissionLevel;
	}

	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	public Entity m_81373_() {
		return entity;
	}

	/**
	 * allowLogging is ignored in this stub, unlike Minecraft, which also relays the message to
	 * operators.
	 */
	public void m_288197_(Supplier<Component> message, boolean allowLogging) {
		feedback.add(message.get());
	}

	public void m_243053_(Component message) {
		feedback.add(message);
	}
}
