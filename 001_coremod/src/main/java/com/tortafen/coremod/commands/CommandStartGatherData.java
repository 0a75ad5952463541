package com.tortafen.coremod.commands;

import com.mojang.brigadier.context.CommandContext;
import com.tortafen.coremod.config.ConfigurationCache;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

/**
 * /performant startGatherData: drops the earlier reports and starts timing entity and tile entity ticks.
 */
public class CommandStartGatherData implements IMCOPCommand {
	@Override
	public String getName() {
		return "startGatherData";
	}

	@Override
	public int onExecute(final CommandContext<CommandSourceStack> context) {
		// Both reports are emptied before generateReport is set, so they hold only data from this
		// run.
		ReportData.entityReport.clear();
		ReportData.tileEntityReport.clear();
		// Read by the entity and tile entity tick mixins, which fill ReportData from now on.
		ConfigurationCache.generateReport = true;
		// With false, the message goes to this source only.
		context.getSource().m_288197_(() -> Component.m_237113_("Started gathering data, see /performant reportEntities and reportTileEntities."), false);
		return 1;
	}
}
