/*
 * Checks how the move thread follows the server's life: moves are carried out while a server runs,
 * not after it stops, and again once a second server starts. A second test queues a move whose
 * travel throws and checks that the error is logged once, that only that entity's threaded
 * movement is switched off and that the move queued after it still runs.
 */
package com.tortafen.coremod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortafen.coremod.entity.threading.IThreadedMoveEntity;
import com.tortafen.coremod.entity.threading.MoveData;
import com.tortafen.coremod.entity.threading.MoveThread;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Server;

class MoveThreadTest {
    /** The entity side of a threaded move: LivingEntityMixin's callTravel, counted here. */
    static class MovingEntity implements IThreadedMoveEntity {
        /**
         * Counted down on the move thread by the first callTravel; the test thread awaits it with
         * a timeout.
         */
        final CountDownLatch moved = new CountDownLatch(1);
        /**
         * Stays null unless setMultiMovement is called, so "never set" differs from false;
         * volatile because the move thread writes it and the test thread reads it.
         */
        volatile Boolean multiMovement;

        @Override public void callTravel(MoveData data) { moved.countDown(); }
        @Override public boolean shouldRun() { return true; }
        @Override public void callupdateFallState(double y, boolean onGroundIn, BlockState state, BlockPos pos) { }
        @Override public void movementEmissions(BlockState blockState, Vec3 movementVec, BlockPos pos) { }
        @Override public void clearQueue() { }
        @Override public void setMultiMovement(boolean b) { multiMovement = b; }
    }

    @Test
    void movesRunOnlyWhileTheServerRuns(@TempDir Path dir) throws Exception {
        Host.gameDir = dir;
        Host.load(Performant.class);
        Server server = Host.startServer(false);
        server.runTicks(2);
        MovingEntity running = new MovingEntity();
        MoveThread.enqueMove(new MoveData(running, new Vec3(0.1, 0, 0)));
        assertTrue(running.moved.await(5, TimeUnit.SECONDS), "move carried out while the server runs");

        server.stop();
        MovingEntity stopped = new MovingEntity();
        MoveThread.enqueMove(new MoveData(stopped, new Vec3(0.1, 0, 0)));
        // The thread was shut down with the server, so the move must not run within 300 ms; a
        // bounded wait is the only way to check for absence.
        assertFalse(stopped.moved.await(300, TimeUnit.MILLISECONDS), "no move after the server stopped");

        // A second server in the same game gets a working thread again.
        Server again = Host.startServer(false);
        // This works only if starting again creates a fresh thread, since the one before was shut
        // down when the server stopped.
        MovingEntity restarted = new MovingEntity();
        MoveThread.enqueMove(new MoveData(restarted, new Vec3(0.1, 0, 0)));
        assertTrue(restarted.moved.await(5, TimeUnit.SECONDS), "move carried out after a restart");
        again.stop();
    }

    @Test
    void aMoveThatThrowsIsLoggedAndTurnsOffItsEntitysThreadedMovement(@TempDir Path dir) throws Exception {
        // CopyOnWriteArrayList because append runs on the move thread while the test thread reads
        // the list.
        List<LogEvent> warnings = new CopyOnWriteArrayList<>();
        AbstractAppender appender = new AbstractAppender("moves", null, null, true, Property.EMPTY_ARRAY) {
            // toImmutable keeps a copy, since Log4j may reuse a mutable event after append
            // returns.
            @Override public void append(LogEvent event) { warnings.add(event.toImmutable()); }
        };
        appender.start();
        ((Logger) Performant.LOGGER).addAppender(appender);
        // The default log configuration drops warnings.
        ((Logger) Performant.LOGGER).setLevel(Level.WARN);
        Host.gameDir = dir;
        Host.load(Performant.class);
        Server server = Host.startServer(false);
        MovingEntity failing = new MovingEntity() {
            @Override public void callTravel(MoveData data) { throw new IllegalStateException("travel failed"); }
        };
        MovingEntity next = new MovingEntity();
        MoveThread.enqueMove(new MoveData(failing, new Vec3(0.1, 0, 0)));
        MoveThread.enqueMove(new MoveData(next, new Vec3(0.1, 0, 0)));

        // The failing move is queued first, so next completing shows the thread carried on after
        // the exception.
        assertTrue(next.moved.await(5, TimeUnit.SECONDS), "the next queued move still runs");
        server.stop();
        ((Logger) Performant.LOGGER).removeAppender(appender);
        // Only the failing entity gets setMultiMovement(false); next is never touched and stays
        // null.
        assertEquals(Boolean.FALSE, failing.multiMovement);
        assertEquals(null, next.multiMovement);
        assertEquals(1, warnings.size());
        assertEquals("travel failed", warnings.get(0).getThrown().getMessage());
    }
}
