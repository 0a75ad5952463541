package com.tortafen.coremod.entity.threading;

import net.minecraft.world.entity.LivingEntity;

/**
 * A unit of work applied later to a specific entity.
 */
public interface IEntityAction {
	/**
	 * Executes the action on a given LivingEntity instance.
	 *
	 * @param entity The LivingEntity on which this action is to be executed.
	 */
	void execute(LivingEntity entity);
}
