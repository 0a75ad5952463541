package com.tortafen.coremod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortafen.coremod.entity.threading.IThreadedMoveEntity;
import com.tortafen.coremod.entity.threading.MoveData;
import com.tortafen.coremod.entity.threading.MoveThread;

import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Server;

class MoveThreadTest {
    /** The entity side of a threaded move: LivingEntityMixin's callTravel, counted here. */
    static class MovingEntity implements IThreadedMoveEntity {
        final CountDownLatch moved = new CountDownLatch(1);

        @Override public void callTravel(MoveData data) { moved.countDown(); }
        @Override public boolean shouldRun() { return true; }
        @Override public void callupdateFallState(double y, boolean onGroundIn, BlockState state, BlockPos pos) { }
        @Override public void movementEmissions(BlockState blockState, Vec3 movementVec, BlockPos pos) { }
        @Override public void clearQueue() { }
        @Override public void setMultiMovement(boolean b) { }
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
        assertFalse(stopped.moved.await(300, TimeUnit.MILLISECONDS), "no move after the server stopped");

        // A second server in the same game gets a working thread again.
        Server again = Host.startServer(false);
        MovingEntity restarted = new MovingEntity();
        MoveThread.enqueMove(new MoveData(restarted, new Vec3(0.1, 0, 0)));
        assertTrue(restarted.moved.await(5, TimeUnit.SECONDS), "move carried out after a restart");
        again.stop();
    }
}
