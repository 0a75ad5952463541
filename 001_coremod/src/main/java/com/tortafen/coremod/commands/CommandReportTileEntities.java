package com.tortafen.coremod.commands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;

/**
 * /performant reportTileEntities [startIndex]: shows the report page that starts at startIndex, or at 0.
 */
public class CommandReportTileEntities implements IMCOPCommand {
	private static final String START_INDEX = "startIndex";

	@Override
	public String getName() {
		return "reportTileEntities";
	}

	@Override
	public int onExecute(final CommandContext<CommandSourceStack> context) {
		ReportData.reportTileEntities(context.getSource(), 0);
		return 1;
	}

	/**
	 * Adds the startIndex argument, behind the same precondition.
	 */
	@Override
	public LiteralArgumentBuilder<CommandSourceStack> build() {
		return IMCOPCommand.super.build().then(IMCCommand.newArgument(START_INDEX, IntegerArgumentType.integer(0)).executes(context -> {
			if (!checkPreCondition(context)) {
				return 0;
			}
			ReportData.reportTileEntities(context.getSource(), IntegerArgumentType.getInteger(context, START_INDEX));
			return 1;
		}));
	}
}
