/*
 * Checks that with adaptiveSpeed on, ConfigurationCache.slownessFactor follows the previous tick's
 * duration on each tick. It also checks that the mean tick time and TPS are set only after 600
 * ticks.
 */
package com.tortafen.coremod.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortafen.coremod.config.ConfigurationCache;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Server;

class AdaptiveSpeedTest {
	@TempDir
	Path gameDir;

	/** Runs one tick after the previous one is recorded as having taken the given milliseconds. */
	private static void tickAfter(Server server, long lastTickMs) {
		// The slot is indexed by the tick count modulo 100 and holds nanoseconds, so milliseconds
		// are multiplied by 1_000_000.
		server.f_129748_[server.m_129921_() % 100] = lastTickMs * 1_000_000L;
		server.tick();
	}

	@Test
	void slownessFollowsLastTickAndMeanTickTimeComesEvery30Seconds() throws Exception {
		ModWithConfig.load(gameDir, config -> config.adaptiveSpeed = true);
		Server server = Host.startServer(false);

		// 30 seconds of 25 ms ticks: the per-second means add up from 0, so the mean is 25 ms.
		for (int tick = 1; tick <= 600; tick++) {
			Arrays.fill(server.f_129748_, 25_000_000L);
			server.tick();
			if (tick == 599)
				assertEquals(0.0, ConfigurationCache.CURRENT_MEAN_TICK_TIME);
		}
		assertEquals(25.0, ConfigurationCache.CURRENT_MEAN_TICK_TIME, 1e-9);
		// TPS is 1000 / 25 = 40.
		assertEquals(40.0, ConfigurationCache.TPS, 1e-9);
		assertEquals(1.0, ConfigurationCache.slownessFactor);

		tickAfter(server, 75);
		// 75 ms against the 50 ms tick gives 75 / 50 = 1.5.
		assertEquals(1.5, ConfigurationCache.slownessFactor, 1e-9);
		tickAfter(server, 400);
		// 400 / 50 would be 8, but the factor comes out at 5, so 5 is its upper limit.
		assertEquals(5.0, ConfigurationCache.slownessFactor);
		tickAfter(server, 30);
		// 30 ms is under 50, and the factor comes out at 1, not 0.6.
		assertEquals(1.0, ConfigurationCache.slownessFactor);

		tickAfter(server, 75);
		ConfigurationCache.adaptiveSpeed = false;
		tickAfter(server, 400);
		// With adaptiveSpeed off, the factor keeps its last value of 1.5 instead of following the
		// 400 ms tick.
		assertEquals(1.5, ConfigurationCache.slownessFactor, 1e-9);
		server.stop();
	}
}
