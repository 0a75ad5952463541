// Stand-in for Minecraft's GoalSelector: keeps a mob's goals with their priorities; its own tick runs nothing.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.util.profiling.ProfilerFiller;

public class GoalSelector {
	private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
	private final Supplier<ProfilerFiller> profiler;

	public GoalSelector(Supplier<ProfilerFiller> profiler) {
		this.profiler = profiler;
	}

	public void m_25352_(int priority, Goal goal) {
		availableGoals.add(new WrappedGoal(priority, goal));
	}

	public Set<WrappedGoal> m_148105_() {
		return availableGoals;
	}

	public void m_25373_() {
	}
}
