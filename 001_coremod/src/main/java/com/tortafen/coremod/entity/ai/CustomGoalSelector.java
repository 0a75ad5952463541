package com.tortafen.coremod.entity.ai;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.commands.ReportData;
import com.tortafen.coremod.config.ConfigurationCache;

import it.unimi.dsi.fastutil.objects.Object2LongMap;
import it.unimi.dsi.fastutil.objects.Object2LongOpenHashMap;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;

/**
 * Goal selector that takes over the goals of a mob's own selector and runs them with a slower
 * recheck of idle goals and with AI load balancing.
 *
 * Load balancing: while AILoadBalancing is on and the mean tick time (ms) is above meanTickAITH,
 * every goal call of a selector tick is timed in nanoseconds. timeForAI (12 x meanTickAITH) is
 * read as microseconds for one selector tick: with a threshold of 55 ms the goals of one
 * selector may take 660 µs per tick. A selector going over it is paused for PAUSE_TICKS ticks,
 * during which its goals are neither checked nor ticked (running goals stay running).
 */
public class CustomGoalSelector extends GoalSelector {
	/**
	 * Ticks between rechecks of goals that are not running, minus one: 0 rechecks every tick as
	 * vanilla does, 3 every 4th tick. Set from goalSelectorTickRate - 1.
	 */
	public static int SHOULD_EXECUTE_INTERVAL = 3;

	/**
	 * Pause of a lagging selector: 20 of its ticks, one second at 20 TPS.
	 */
	public static final int PAUSE_TICKS = 20;

	private final Mob mob;
	private final Set<WrappedGoal> goals;
	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
	/**
	 * Starts at the interval so the first tick rechecks at once.
	 */
	private int ticksSinceCheck = SHOULD_EXECUTE_INTERVAL;
	private int pausedTicks = 0;
	/**
	 * Nanoseconds each goal took in the current tick; filled only while load balancing measures.
	 */
	private final Object2LongOpenHashMap<WrappedGoal> goalTimes = new Object2LongOpenHashMap<>();
	private boolean measure = false;

	public CustomGoalSelector(GoalSelector wrapped, Mob mob) {
		// The parent is built from the mob's own level.
		super(mob.m_9236_()::m_46473_);
		this.mob = mob;
		// Goals added to this selector later land in the same set it runs.
		this.goals = m_148105_();
		// The goals are copied, not moved: the wrapped selector's set is not emptied.
		this.goals.addAll(wrapped.m_148105_());
	}

	@Override
	public void m_25373_() {
		// Each paused tick only counts down, so no goal call is made and nothing is timed.
		if (pausedTicks > 0) {
			pausedTicks--;
			return;
		}
		// This is re-evaluated every tick, so timing stops as soon as the mean tick time drops to
		// meanTickAITH or below. Every timing helper reads this field.
		measure = ConfigurationCache.AILoadBalancing && ConfigurationCache.CURRENT_MEAN_TICK_TIME > ConfigurationCache.meanTickAITH;
		long start = measure ? System.nanoTime() : 0;

		// Running goals are checked every tick and stop as soon as they cannot continue.
		for (WrappedGoal goal : goals) {
			if (goal.m_7620_() && !canContinue(goal)) {
				stop(goal);
			}
		}
		// Flags held by goals stopped above are freed here, before the start pass looks at them.
		lockedFlags.values().removeIf(goal -> !goal.m_7620_());

		// With an interval of 3, the counter goes 1, 2, 3 and then 4 > 3, so there is a recheck
		// every 4th tick. With 0, there is a recheck every tick.
		if (++ticksSinceCheck > SHOULD_EXECUTE_INTERVAL) {
			ticksSinceCheck = 0;
			for (WrappedGoal goal : goals) {
				// flagsFree is tested first, so canUse is neither called nor timed for a goal
				// whose flags are blocked.
				if (!goal.m_7620_() && flagsFree(goal) && canUse(goal)) {
					// Takes the flags over, stopping the interruptable goals that held them.
					for (Goal.Flag flag : goal.m_7684_()) {
						// A goal with no flags locks nothing and never stops another goal.
						WrappedGoal holder = lockedFlags.put(flag, goal);
						if (holder != null) {
							stop(holder);
						}
					}
					// A goal started here is ticked in this same tick by the loop below.
					timed(goal, goal::m_8056_);
				}
			}
		}

		for (WrappedGoal goal : goals) {
			if (goal.m_7620_()) {
				timed(goal, goal::m_8037_);
			}
		}

		if (measure) {
			balance(System.nanoTime() - start);
		}
	}

	/**
	 * A goal may start only when each of its flags is free or held by an interruptable goal of a
	 * lower priority (a higher number).
	 */
	private boolean flagsFree(WrappedGoal goal) {
		for (Goal.Flag flag : goal.m_7684_()) {
			WrappedGoal holder = lockedFlags.get(flag);
			// Equal priority never preempts, since the new goal needs a strictly smaller number. A
			// holder that is not interruptable always blocks.
			if (holder != null && !(holder.m_6767_() && goal.m_26012_() < holder.m_26012_())) {
				return false;
			}
		}
		return true;
	}

	private boolean canUse(WrappedGoal goal) {
		long start = measure ? System.nanoTime() : 0;
		boolean result = goal.m_8036_();
		addTime(goal, start);
		return result;
	}

	private boolean canContinue(WrappedGoal goal) {
		long start = measure ? System.nanoTime() : 0;
		boolean result = goal.m_8045_();
		addTime(goal, start);
		return result;
	}

	private void stop(WrappedGoal goal) {
		timed(goal, goal::m_8041_);
	}

	private void timed(WrappedGoal goal, Runnable call) {
		long start = measure ? System.nanoTime() : 0;
		call.run();
		addTime(goal, start);
	}

	private void addTime(WrappedGoal goal, long start) {
		if (measure) {
			// addTo sums the calls, so a goal's continue check, stop, start and tick in one
			// selector tick add up to one entry.
			goalTimes.addTo(goal, System.nanoTime() - start);
		}
	}

	/**
	 * Feeds the goal times into Performant.goalData and pauses this selector when the tick took
	 * longer than timeForAI. The goal blamed is the one whose class takes longest on average
	 * over all mobs, which a single slow tick of an otherwise cheap goal does not change; between
	 * goals of equal mean, the one slower in this tick.
	 */
	private void balance(long tickNanos) {
		WrappedGoal lagGoal = null;
		long lagMean = -1;
		for (Object2LongMap.Entry<WrappedGoal> entry : goalTimes.object2LongEntrySet()) {
			// All times are added before any mean is read, so the means compared already include
			// this tick.
			Performant.goalData.addTime(entry.getKey().m_26015_().getClass(), entry.getLongValue());
		}
		for (Object2LongMap.Entry<WrappedGoal> entry : goalTimes.object2LongEntrySet()) {
			long mean = Performant.goalData.getMeanTime(entry.getKey().m_26015_().getClass());
			// lagMean starts at -1, below any mean of non-negative times, so the first entry takes
			// the lead through the first test.
			if (mean > lagMean || mean == lagMean && entry.getLongValue() > goalTimes.getLong(lagGoal)) {
				lagMean = mean;
				lagGoal = entry.getKey();
			}
		}
		// This is read before the clear below. If no goal was called, lagGoal stays null and the
		// time is 0.
		long goalNanos = lagGoal == null ? 0 : goalTimes.getLong(lagGoal);
		// Cleared on every measured tick, so no sum carries over into the next tick.
		goalTimes.clear();

		// timeForAI 660 gives a limit of 660,000 ns. A tick at or under the limit is not paused.
		if (tickNanos <= ConfigurationCache.timeForAI * 1000L) {
			return;
		}
		// The pause starts with the next selector tick, since this tick's goals already ran.
		pausedTicks = PAUSE_TICKS;
		if (ConfigurationCache.logEntityAILag) {
			Performant.LOGGER.warn("Pausing AI of " + mob + " for " + PAUSE_TICKS + " ticks, its goals took " + tickNanos / 1000 + "µs of " + ConfigurationCache.timeForAI + "µs allowed, slowest: " + (lagGoal == null ? "none" : lagGoal.m_26015_()));
		}
		if (ConfigurationCache.generateReport) {
			ReportData data = new ReportData();
			data.entity = mob;
			data.lagGoal = lagGoal == null ? null : lagGoal.m_26015_();
			// The int casts hold nanosecond times up to 2,147,483,647 ns, about 2.1 s.
			data.goalTime = (int) goalNanos;
			data.totalTickTime = (int) tickNanos;
			ReportData.addEntityReport(mob, data);
		}
	}
}
