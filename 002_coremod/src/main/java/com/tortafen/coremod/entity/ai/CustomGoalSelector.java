package com.tortafen.coremod.entity.ai;

/**
 * Goal selector settings of the Fabric build; ConfigurationCache sets them from the config.
 */
public class CustomGoalSelector {
	/**
	 * Ticks skipped between rechecks of goals that are not running, goalSelectorTickRate - 1.
	 * Starts at 3, the value the default rate of 4 gives.
	 */
	public static int SHOULD_EXECUTE_INTERVAL = 3;
}
