package com.tortafen.coremod.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * A goal the test switches on and off, counting what the selector calls; sleeps in tick when given
 * a tick time.
 */
class TestGoal extends Goal {
	boolean usable = true;
	boolean running;
	int canUseCalls;
	int starts;
	int stops;
	int ticks;
	long tickMillis;

	TestGoal(Goal.Flag... flags) {
		// EnumSet.copyOf throws on an empty collection, so a goal with no flags gets noneOf.
		m_7021_(flags.length == 0 ? EnumSet.noneOf(Goal.Flag.class) : EnumSet.copyOf(List.of(flags)));
	}

	@Override
	public boolean m_8036_() {
		// Counted only here and not in m_8045_, so canUseCalls counts the rechecks made while the
		// goal is not running.
		canUseCalls++;
		return usable;
	}

	@Override
	public boolean m_8045_() {
		return usable;
	}

	@Override
	public void m_8056_() {
		starts++;
		running = true;
	}

	@Override
	public void m_8041_() {
		stops++;
		running = false;
	}

	@Override
	public void m_8037_() {
		ticks++;
		if (tickMillis > 0) {
			try {
				Thread.sleep(tickMillis);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that the catch cleared.
				Thread.currentThread().interrupt();
			}
		}
	}
}
