/*
 * Checks the single-player watchdog with singlePlayerWatchDogTimeout 300. It leaves a normally
 * ticking integrated server running, and when a tick hangs it stops the server and logs the server
 * thread's stack trace once. It starts no watchdog for a dedicated server or for a timeout of -1.
 * An appender added to the mod logger in @BeforeAll collects every message containing "server
 * tick" into hangs, which both tests share.
 */
package com.tortafen.coremod.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortafen.coremod.Performant;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Server;

class WatchdogTest {
	@TempDir
	static Path gameDir;

	/**
	 * The list is copy-on-write because the appender may add to it from another thread while the
	 * test thread reads it.
	 */
	private static final List<String> hangs = new CopyOnWriteArrayList<>();

	@BeforeAll
	static void load() throws Exception {
		ModWithConfig.load(gameDir, config -> config.singlePlayerWatchDogTimeout = 300);
		AbstractAppender appender = new AbstractAppender("hangs", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) {
				if (event.getMessage().getFormattedMessage().contains("server tick"))
					hangs.add(event.getMessage().getFormattedMessage());
			}
		};
		appender.start();
		((Logger) Performant.LOGGER).addAppender(appender);
	}

	private static Set<Thread> watchdogs() {
		// Watchdog threads are found by name among all live threads.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Integrated Server Watchdog")).collect(Collectors.toSet());
	}

	@Test
	void serverTickingNormallyRunsOnAndHungOneIsHalted() throws Exception {
		Server server = Host.startServer(false);
		Thread serverThread = server.runOnThread();
		Thread.sleep(800);
		// 800 ms of normal ticks is well past the 300 ms timeout, yet the server still runs and
		// nothing has been logged.
		assertTrue(server.m_129918_());
		assertEquals(List.of(), hangs);

		// A 3000 ms hang is ten times the timeout.
		server.hangNextTick(3000);
		Thread.sleep(1500);
		assertFalse(server.m_129918_());
		// The watchdog stops the server without waiting for the hung tick to return.
		assertTrue(serverThread.isAlive(), "halted while the tick still hangs");
		assertEquals(1, hangs.size());
		// The log carries the stack trace of the server thread, stuck in its tick.
		assertTrue(hangs.get(0).contains("Server thread") && hangs.get(0).contains("standin.Server.tick"), hangs.get(0));
		// This waits for the server thread to finish once the hang is over.
		serverThread.join(5000);
	}

	@Test
	void noWatchdogForDedicatedServerOrTimeoutOfMinusOne() {
		Set<Thread> before = watchdogs();
		Server dedicated = Host.startServer(true);
		// The timeout is changed in place for this one start and put back to 300 in finally, so
		// later starts and the other test see 300.
		Performant.getConfig().getCommon().singlePlayerWatchDogTimeout = -1;
		Server unwatched;
		try {
			unwatched = Host.startServer(false);
		} finally {
			Performant.getConfig().getCommon().singlePlayerWatchDogTimeout = 300;
		}
		Set<Thread> started = watchdogs();
		started.removeAll(before);
		// Neither the dedicated server nor the start with -1 added a watchdog thread.
		assertEquals(Set.of(), started);

		Server watched = Host.startServer(false);
		started = watchdogs();
		started.removeAll(before);
		// Only the start with timeout 300 adds one.
		assertEquals(1, started.size());
		dedicated.stop();
		unwatched.stop();
		watched.stop();
	}
}
