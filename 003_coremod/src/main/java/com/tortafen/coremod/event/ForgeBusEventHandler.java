package com.tortafen.coremod.event;

import com.tortafen.coremod.commands.EntryPoint;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.threading.MoveThread;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Handler for the Forge Bus events of this build: runs the move thread while a server runs, adapts
 * the slowness factor to the tick time and registers the /performant commands.
 */
public class ForgeBusEventHandler {
    /**
     * At the start of each server tick, scales the slowness factor by how far the last tick went
     * over 50ms, capped at 5x.
     */
    @SubscribeEvent
    public static void onServerTick(final TickEvent.ServerTickEvent event) {
        // With adaptive speed off, slownessFactor keeps whatever value it had; it is not reset to
        // 1.
        if (event.phase != TickEvent.Phase.START || !ConfigurationCache.adaptiveSpeed) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The index wraps at 100 entries. The stored value times 1e-6 gives milliseconds, so
        // 150_000_000 reads as 150ms.
        double lastMs = server.f_129748_[server.m_129921_() % 100] * 1.0E-6D;
        // 150ms gives 3.0, 400ms gives 8 capped to 5, and 50ms or less gives exactly 1.0. The
        // lower clamp bound never applies, since lastMs is already over 50 there.
        ConfigurationCache.slownessFactor = lastMs > 50.0 ? Mth.m_14008_(lastMs / 50.0, 1.0, 5.0) : 1.0;
    }

    /**
     * Registers /performant and its sub-commands.
     */
    @SubscribeEvent
    public static void onCommandsRegister(final RegisterCommandsEvent event) {
        EntryPoint.register(event.getDispatcher());
    }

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
        // Only the flag changes here. Pending moves are dropped later, by shutDown once the server
        // has stopped.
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
