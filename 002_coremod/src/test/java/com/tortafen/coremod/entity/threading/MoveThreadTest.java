/*
 * Checks that loading the mod alone leaves a MoveThread running: a queued MoveData reaches its
 * entity's callTravel on a thread that is a MoveThread.
 */
package com.tortafen.coremod.entity.threading;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.world.ChunkCache;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_243;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class MoveThreadTest {
	@Test
	void startingTheModLeavesAMoveThreadThatCarriesOutQueuedMoves(@TempDir Path gameDir) throws Exception {
		Host.gameDir = gameDir;
		Host.load(Performant.class);
		// Completed with the thread that ran the move, so the test thread can wait for it with a
		// timeout.
		CompletableFuture<Thread> movedOn = new CompletableFuture<>();
		class_243 travel = new class_243(0.1, 0, 0);
		// The entity side of a threaded move: LivingEntityMixin's callTravel, recorded here.
		IThreadedMoveEntity entity = new IThreadedMoveEntity() {
			@Override public void callTravel(MoveData data) {
				// The move must carry the very vector object it was queued with.
				assertSame(travel, data.moveVec);
				movedOn.complete(Thread.currentThread());
			}
			@Override public boolean shouldRun() { return true; }
			@Override public void setMultiMovement(boolean b) { }
			@Override public ChunkCache getCache() { return null; }
		};
		MoveThread.enqueMove(new MoveData(entity, travel));
		// Fails after 5 seconds if no thread took the move.
		assertTrue(movedOn.get(5, TimeUnit.SECONDS) instanceof MoveThread);
	}
}
