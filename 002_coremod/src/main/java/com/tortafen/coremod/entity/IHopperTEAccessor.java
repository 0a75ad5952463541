/*
 * Declares get and set methods for two integer cooldown values.
 */
package com.tortafen.coremod.entity;

public interface IHopperTEAccessor {
	public int getCooldownTime();
	public int setCooldownTime(int t);
	public int getBeforeUpdateCooldown();
	public int setgetBeforeUpdateCooldown(int t);
}
