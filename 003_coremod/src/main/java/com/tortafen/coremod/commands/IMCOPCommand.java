/*
 * Supplies the default precondition for operator-only commands: the check passes at once when the
 * source's m_6761_(4) holds, fails silently for a sender that is not a Player, and otherwise
 * defers to IMCCommand.isPlayerOped.
 */
package com.tortafen.coremod.commands;

import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public interface IMCOPCommand extends IMCCommand {
    @Override
    default boolean checkPreCondition(final CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().m_6761_(4)) {
            return true;
        }
        final Entity sender = ctx.getSource().m_81373_();
        if (!(sender instanceof Player)) {
            return false;
        }
        if (!IMCCommand.isPlayerOped((Player)sender)) {
            // Only a player who fails the operator check is told why; non-player senders are
            // rejected without a message.
            sender.m_213846_(Component.m_237113_("You need to be OP for this command."));
            return false;
        }
        return true;
    }
}
