/*
 * Starts a dedicated server with the mod loaded and checks that ActionThread runs queued actions
 * on a thread other than the caller's. The first action is a PathAction that hands its path to a
 * callback. The test then checks that stopping the server drops an action still waiting in the
 * queue, and also one enqueued after the stop.
 */
package com.tortafen.coremod.entity.threading;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortafen.coremod.Performant;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Server;

class ActionThreadTest {
	@TempDir
	Path gameDir;

	@Test
	void actionsRunWhileTheServerRunsAndQueuedOnesAreDroppedAtStop() throws Exception {
		Host.gameDir = gameDir;
		Host.load(Performant.class);
		Server server = Host.startServer(true);
		Mob mob = new Mob(new EntityType<>(), new ServerLevel()) {
		};

		CompletableFuture<Thread> ranOn = new CompletableFuture<>();
		CompletableFuture<net.minecraft.world.level.pathfinder.Path> path = new CompletableFuture<>();
		// The target 3.5, 64, -2.5 is fractional; the expected end block (3, 64, -3) is each
		// coordinate floored, with -2.5 flooring to -3.
		ActionThread.enqueAction(new PathAction(mob, 3.5, 64, -2.5, result -> {
			ranOn.complete(Thread.currentThread());
			path.complete(result);
		}));
		// get with a timeout makes the test fail instead of hanging if the worker never runs the
		// action.
		assertEquals(new BlockPos(3, 64, -3), path.get(2, TimeUnit.SECONDS).m_77406_());
		assertNotSame(Thread.currentThread(), ranOn.get());

		// The worker is busy with one action while another waits behind it; then the server stops.
		CountDownLatch busy = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		AtomicBoolean queuedRan = new AtomicBoolean();
		// This action blocks the worker until release is counted down, which keeps the next action
		// waiting in the queue.
		ActionThread.enqueAction(() -> {
			busy.countDown();
			try {
				release.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		ActionThread.enqueAction(() -> queuedRan.set(true));
		assertTrue(busy.await(2, TimeUnit.SECONDS));
		// The server stops while the worker is still blocked, so the second action is still queued
		// at that moment.
		server.stop();
		release.countDown();
		ActionThread.enqueAction(() -> queuedRan.set(true));
		// The 200 ms gives the worker, now freed by release, time to run anything left in the
		// queue. queuedRan staying false shows that both the queued action and the one added after
		// the stop were dropped.
		Thread.sleep(200);
		assertFalse(queuedRan.get());
	}
}
