/*
 * Checks that CustomGoalSelector pauses a mob with a slow goal only once the server's mean tick
 * time is above meanTickAITH. It then records the mob, the slow goal and its timings in
 * ReportData.entityReport. The slow goal sleeps 2 ms on each tick, and generateReport is on before
 * any tick runs.
 */
package com.tortafen.coremod.entity.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.commands.ReportData;
import com.tortafen.coremod.config.ConfigurationCache;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadBalancingTest {
	@TempDir
	Path gameDir;

	@Test
	void slowMobIsPausedAndReportedOnlyAboveTheThreshold() throws Exception {
		MobsOnServer world = new MobsOnServer(gameDir, config -> config.meanTickAITH = 55);
		ConfigurationCache.generateReport = true;
		TestGoal slow = new TestGoal(Goal.Flag.MOVE);
		slow.tickMillis = 2;
		TestGoal cheap = new TestGoal(Goal.Flag.LOOK);
		Mob mob = world.join(world.mob(cheap, slow));

		// The server measures its mean tick time every 600 ticks: about 2 ms, under 55 ms, so
		// nothing is paused.
		world.server.runTicks(620);
		assertTrue(ConfigurationCache.CURRENT_MEAN_TICK_TIME > 1 && ConfigurationCache.CURRENT_MEAN_TICK_TIME < 55, "mean " + ConfigurationCache.CURRENT_MEAN_TICK_TIME);
		// slow ticked on all 620 ticks, so no pause happened under the 55 ms threshold.
		assertEquals(620, slow.ticks);
		assertTrue(ReportData.entityReport.isEmpty());

		// Threshold 1 ms: the mean is above it and timeForAI is 12 µs, which the 2 ms goal exceeds.
		Performant.getConfig().getCommon().meanTickAITH = 1;
		// The config object is changed directly, so updateFromConfig is needed to copy the new
		// threshold into ConfigurationCache.
		ConfigurationCache.updateFromConfig();
		world.server.runTicks(1 + CustomGoalSelector.PAUSE_TICKS);
		// After one more tick, both goals stay at 621 for PAUSE_TICKS ticks. The pause holds the
		// whole mob, not only the slow goal.
		assertEquals(List.of(621, 621), List.of(slow.ticks, cheap.ticks));
		world.server.tick();
		assertEquals(622, slow.ticks);

		ReportData report = ReportData.entityReport.get(mob.m_20148_());
		assertSame(mob, report.entity);
		assertSame(slow, report.lagGoal);
		// goalTime is in nanoseconds, so the 2 ms sleep gives at least 2_000_000, and the mob's
		// total tick time includes it.
		assertTrue(report.goalTime >= 2_000_000 && report.totalTickTime >= report.goalTime);
	}
}
