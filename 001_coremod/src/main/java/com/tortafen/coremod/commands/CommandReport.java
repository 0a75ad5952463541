/*
 * Runs one of the two paged reports: the name gives the literal under /performant, and the
 * consumer gets the command source and the index of the first entry to show. With no argument the
 * report starts at 0. The optional startIndex argument gives another start, and brigadier rejects
 * values below 0 before anything runs.
 */
package com.tortafen.coremod.commands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.function.ObjIntConsumer;

import net.minecraft.commands.CommandSourceStack;

/**
 * /performant reportEntities|reportTileEntities [startIndex]: shows the report page that starts at
 * startIndex, or at 0.
 */
public class CommandReport implements IMCOPCommand {
	private static final String START_INDEX = "startIndex";

	private final String name;
	private final ObjIntConsumer<CommandSourceStack> report;

	public CommandReport(final String name, final ObjIntConsumer<CommandSourceStack> report) {
		this.name = name;
		this.report = report;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int onExecute(final CommandContext<CommandSourceStack> context) {
		report.accept(context.getSource(), 0);
		return 1;
	}

	/**
	 * Adds the startIndex argument, behind the same precondition.
	 */
	@Override
	public LiteralArgumentBuilder<CommandSourceStack> build() {
		// The argument node has its own executes handler, so the precondition must be checked
		// again here; otherwise adding a start index would skip it.
		return IMCOPCommand.super.build().then(IMCCommand.newArgument(START_INDEX, IntegerArgumentType.integer(0)).executes(context -> {
			if (!checkPreCondition(context)) {
				return 0;
			}
			report.accept(context.getSource(), IntegerArgumentType.getInteger(context, START_INDEX));
			return 1;
		}));
	}
}
