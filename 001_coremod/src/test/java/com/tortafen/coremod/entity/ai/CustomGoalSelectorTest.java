/*
 * Runs mobs on a server with goalSelectorTickRate 4 and checks that a joined mob gets
 * CustomGoalSelector for both selectors with its goals kept in order. It also checks that goals
 * sharing a flag never run together and that goals not running are rechecked only every fourth
 * tick. The world is built once in @BeforeAll and shared, so mobs joined by earlier tests keep
 * ticking; each test counts only on its own goals.
 */
package com.tortafen.coremod.entity.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomGoalSelectorTest {
	@TempDir
	static Path gameDir;
	static MobsOnServer world;

	@BeforeAll
	static void start() throws Exception {
		// With a rate of 4, goals that are not running get m_8036_ only on every fourth tick,
		// while running goals are ticked on every tick.
		world = new MobsOnServer(gameDir, config -> config.goalSelectorTickRate = 4);
	}

	@Test
	void joiningMobRunsItsGoalsThroughTheCustomSelectors() {
		TestGoal walk = new TestGoal(Goal.Flag.MOVE);
		TestGoal look = new TestGoal(Goal.Flag.LOOK);
		TestGoal target = new TestGoal(Goal.Flag.TARGET);
		Mob joined = world.mob(walk, look);
		// The target goal goes into f_21346_ before joining, so replacing the selectors must carry
		// over the goals already in both of them.
		joined.f_21346_.m_25352_(1, target);
		world.join(joined);

		assertInstanceOf(CustomGoalSelector.class, joined.f_21345_);
		assertInstanceOf(CustomGoalSelector.class, joined.f_21346_);
		assertEquals(List.of(walk, look), joined.f_21345_.m_148105_().stream().map(WrappedGoal::m_26015_).toList());

		world.server.runTicks(3);
		// Each goal starts on the first tick and is ticked on all three, which gives 1 start and 3
		// ticks for every goal.
		assertEquals(List.of(1, 3, 1, 3, 1, 3), List.of(walk.starts, walk.ticks, look.starts, look.ticks, target.starts, target.ticks));

		walk.usable = false;
		world.server.runTicks(2);
		// walk.ticks stays at 3 because running goals have m_8045_ checked on every tick, so walk
		// stops on the very next tick rather than at the next recheck.
		assertEquals(List.of(1, 3, 5), List.of(walk.stops, walk.ticks, look.ticks));
	}

	@Test
	void goalsSharingAFlagNeverRunTogether() {
		TestGoal wander = new TestGoal(Goal.Flag.MOVE);
		TestGoal stroll = new TestGoal(Goal.Flag.MOVE, Goal.Flag.LOOK);
		TestGoal flee = new TestGoal(Goal.Flag.MOVE);
		flee.usable = false;
		// flee has the highest priority (1), stroll the lowest (3); rechecks on ticks 0, 4, 8, 12
		world.join(world.mob(flee, wander, stroll));
		for (int tick = 0; tick < 13; tick++) {
			world.server.tick();
			// No two of the MOVE goals may ever be running on the same tick.
			assertFalse(wander.running && stroll.running || flee.running && (wander.running || stroll.running));
			if (tick == 5) {
				// At tick 5, wander (priority 2) holds MOVE, so stroll waits. Making wander
				// unusable stops it on tick 6, and stroll starts at the recheck on tick 8.
				assertEquals(List.of(true, false), List.of(wander.running, stroll.running));
				wander.usable = false;
			}
			if (tick == 9) {
				assertTrue(stroll.running);
				// flee becomes usable after tick 9 and takes MOVE from stroll at the recheck on
				// tick 12.
				flee.usable = true;
			}
		}
		// flee took MOVE from the running lower-priority goal at the next recheck.
		assertTrue(flee.running);
		// wander and stroll each started and stopped exactly once.
		assertEquals(List.of(1, 1, 1, 1), List.of(wander.starts, wander.stops, stroll.starts, stroll.stops));
	}

	@Test
	void idleGoalIsRecheckedOnlyEveryFourthTick() {
		TestGoal idle = new TestGoal();
		idle.usable = false;
		TestGoal busy = new TestGoal(Goal.Flag.LOOK);
		world.join(world.mob(idle, busy));
		world.server.runTicks(20);
		// The rechecks on ticks 0, 4, 8, 12 and 16 of the 20 ticks give 5 calls of m_8036_.
		assertEquals(5, idle.canUseCalls);
		// A running goal is still ticked every tick.
		assertEquals(20, busy.ticks);
	}
}
