package com.tortafen.coremod.event;

import com.tortafen.coremod.entity.threading.MoveThread;

import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handler for the Forge Bus events of this build: runs the move thread while a server runs.
 */
public class ForgeBusEventHandler {
    /**
     * When a server is started, restart the move thread.
     */
    @SubscribeEvent
    public static void onServerStarted(final ServerStartedEvent event) {
        // Shut down first so a restarted server does not leave an earlier worker polling. running
        // is set before the thread starts, so its loop does not end at once after a stop.
        MoveThread.shutDown();
        MoveThread.running = true;
        new MoveThread();
    }

    /**
     * When a server is stopping, let the move thread end after its current drain.
     */
    @SubscribeEvent
    public static void onServerStopping(final ServerStoppingEvent event) {
        MoveThread.running = false;
    }

    /**
     * When a server is stopped, shut down the move thread and drop pending moves.
     */
    @SubscribeEvent
    public static void onServerStopped(final ServerStoppedEvent event) {
        MoveThread.shutDown();
    }
}
