package com.tortafen.coremod.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A sub-command of /performant: its name, what it does, and the check that runs before it.
 */
public interface IMCCommand {
	/**
	 * The literal that names this command under /performant.
	 */
	String getName();

	/**
	 * Runs the command once its precondition passed.
	 *
	 * @return 1 on success, as brigadier commands do.
	 */
	int onExecute(final CommandContext<CommandSourceStack> context);

	/**
	 * Whether the source may run this command; anyone may unless overridden.
	 */
	default boolean checkPreCondition(final CommandContext<CommandSourceStack> context) {
		return true;
	}

	/**
	 * Runs the command only if its precondition holds; otherwise nothing runs and 0 is returned.
	 */
	default int checkPreConditionAndExecute(final CommandContext<CommandSourceStack> context) {
		if (!checkPreCondition(context)) {
			return 0;
		}
		return onExecute(context);
	}

	/**
	 * The literal node of this command, running it when nothing follows its name.
	 */
	default LiteralArgumentBuilder<CommandSourceStack> build() {
		// Only this literal node is guarded by checkPreConditionAndExecute. Argument nodes added
		// under it must repeat the check, as CommandReport does.
		return newLiteral(getName()).executes(this::checkPreConditionAndExecute);
	}

	/**
	 * Builds a literal node with this name, so sub-commands need not reach Commands themselves.
	 */
	static LiteralArgumentBuilder<CommandSourceStack> newLiteral(final String name) {
		return Commands.m_82127_(name);
	}

	/**
	 * Builds a required argument node with this name and type.
	 */
	static <T> RequiredArgumentBuilder<CommandSourceStack, T> newArgument(final String name, final ArgumentType<T> type) {
		return Commands.m_82129_(name, type);
	}

	/**
	 * Whether the player's profile is on the running server's operator list.
	 */
	static boolean isPlayerOped(final Player player) {
		// Only the operator list is consulted, not the source's permission level. A server must be
		// running for this call to work.
		return ServerLifecycleHooks.getCurrentServer().m_6846_().m_11303_(player.m_36316_());
	}
}
