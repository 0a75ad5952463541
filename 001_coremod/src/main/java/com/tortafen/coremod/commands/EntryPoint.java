package com.tortafen.coremod.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

/**
 * Registers /performant and its sub-commands.
 */
public class EntryPoint {
	/**
	 * Holds only the static register method and is never instantiated.
	 */
	private EntryPoint() {
	}

	/**
	 * Registers /performant startGatherData, reportEntities [startIndex] and reportTileEntities [startIndex].
	 *
	 * @param dispatcher The server's command dispatcher.
	 */
	public static void register(final CommandDispatcher<CommandSourceStack> dispatcher) {
		// Both report commands share CommandReport and differ only in their literal name and the
		// report method they call.
		dispatcher.register(IMCCommand.newLiteral("performant")
				.then(new CommandStartGatherData().build())
				.then(new CommandReport("reportEntities", ReportData::reportEntities).build())
				.then(new CommandReport("reportTileEntities", ReportData::reportTileEntities).build()));
	}
}
