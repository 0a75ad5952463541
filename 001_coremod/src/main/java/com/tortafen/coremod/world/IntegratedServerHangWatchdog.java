package com.tortafen.coremod.world;

import com.tortafen.coremod.Performant;

import net.minecraft.server.MinecraftServer;

/**
 * Watches the integrated server from its own thread. When the server has not finished a tick for
 * longer than singlePlayerWatchDogTimeout milliseconds, the hang is logged with the server
 * thread's stack trace and the server is halted. Ends when the server stops running.
 */
public class IntegratedServerHangWatchdog implements Runnable {

    private final MinecraftServer server;
    /**
     * Read once when the watchdog is made; serverStart only makes one for a positive timeout.
     */
    private final long timeout;

    public IntegratedServerHangWatchdog(MinecraftServer server) {
        this.server = server;
        this.timeout = Performant.getConfig().getCommon().singlePlayerWatchDogTimeout;
    }

    @Override
    public void run() {
        // The baseline is the tick count at start, so the first timeout counts from when the
        // watchdog began.
        int lastTick = server.m_129921_();
        long lastTickTime = System.currentTimeMillis();
        while (server.m_129918_()) {
            long now = System.currentTimeMillis();
            int tick = server.m_129921_();
            // A changed tick count means a tick finished since the last look.
            if (tick != lastTick) {
                lastTick = tick;
                lastTickTime = now;
            } else if (now - lastTickTime > timeout) {
                Thread serverThread = server.m_6304_();
                StringBuilder trace = new StringBuilder();
                for (StackTraceElement element : serverThread.getStackTrace()) {
                    trace.append("\n\tat ").append(element);
                }
                // Milliseconds are shown as seconds: a gap of 185000 ms prints as 185.0.
                Performant.LOGGER.error("A single server tick took " + (now - lastTickTime) / 1000.0F + " seconds (should be max 0.05), longer than the watchdog timeout of " + timeout + " ms. Halting the integrated server. Stack trace of " + serverThread.getName() + ":" + trace);
                // Halts once and then ends this watchdog.
                server.m_7570_(false);
                return;
            }
            try {
                // Wake when the current tick would pass the timeout.
                Thread.sleep(Math.max(lastTickTime + timeout - now, 0) + 1);
            } catch (InterruptedException e) {
                // An interrupt ends the watchdog without halting the server.
                return;
            }
        }
    }
}
