/*
 * During common setup, logs a load message and creates the shared CustomGoalTypeData in
 * Performant.goalData.
 */
package com.tortafen.coremod.event;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.entity.ai.CustomGoalTypeData;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Handler for all FML Bus events.
 *
 */
public class FMLBusEventHandler {
	/**
	 * Called during common setup.
	 */
	@SubscribeEvent
	public static void setup(final FMLCommonSetupEvent event) {
		Performant.LOGGER.info("Performant2 loaded, lag begone!");
		// Assigned here, so it is set only after common setup has fired.
		Performant.goalData = new CustomGoalTypeData();
	}
}
