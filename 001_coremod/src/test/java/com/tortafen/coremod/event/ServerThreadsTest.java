/*
 * Checks that the ActionThread and MoveThread workers die when a single-player server stops and
 * work again when another server starts in the same process. assertThreadsWork passes only if a
 * queued action runs within 2 seconds and at least one MoveThread exists with all of them alive.
 */
package com.tortafen.coremod.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortafen.coremod.entity.threading.ActionThread;
import com.tortafen.coremod.entity.threading.MoveThread;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Server;

class ServerThreadsTest {
	@TempDir
	Path gameDir;

	private static void assertThreadsWork() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		ActionThread.enqueAction(done::countDown);
		assertTrue(done.await(2, TimeUnit.SECONDS), "action thread ran no action");
		List<MoveThread> moves = new ArrayList<>(MoveThread.getInstances());
		assertFalse(moves.isEmpty());
		assertTrue(moves.stream().allMatch(Thread::isAlive));
	}

	@Test
	void threadsStopWithTheServerAndRunAgainForTheNextOne() throws Exception {
		// A timeout of -1 starts no watchdog, so only the worker threads are involved.
		ModWithConfig.load(gameDir, config -> config.singlePlayerWatchDogTimeout = -1);
		Server world = Host.startServer(false);
		assertThreadsWork();
		// The list is copied so it keeps the first server's threads after new ones take their
		// place.
		List<MoveThread> firstMoves = new ArrayList<>(MoveThread.getInstances());

		world.stop();
		for (MoveThread thread : firstMoves) {
			// join with a 2 s limit gives each thread time to end before it is checked.
			thread.join(2000);
			assertFalse(thread.isAlive());
		}

		// The same single-player world opened again in this process.
		Server reopened = Host.startServer(false);
		// This gives the new server's threads time to start before they are checked.
		Thread.sleep(100);
		assertThreadsWork();
		reopened.stop();
	}
}
