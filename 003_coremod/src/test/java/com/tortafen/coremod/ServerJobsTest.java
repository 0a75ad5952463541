/*
 * Checks two server-side jobs after the mod loads: the slowness factor computed at the start of
 * each tick, and the operator check on /performant startGatherData.
 */
package com.tortafen.coremod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortafen.coremod.config.ConfigurationCache;

import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Server;

class ServerJobsTest {
    @TempDir
    Path dir;

    private Server start() throws Exception {
        Host.gameDir = dir;
        Host.load(Performant.class);
        return Host.startServer(false);
    }

    @Test
    void slownessFollowsTheLastTickWithAdaptiveSpeedOnByDefault() throws Exception {
        Server server = start();
        // The slot for the current tick holds nanoseconds: 150,000,000 ns is 150 ms, and 150 / 50
        // gives a factor of 3.0, inside the 1 to 5 cap.
        server.f_129748_[server.m_129921_() % 100] = 150_000_000L;
        server.tick();
        assertEquals(3.0, ConfigurationCache.slownessFactor, 1e-9);
        // 40 ms is under 50, so the factor goes back to 1.0.
        server.f_129748_[server.m_129921_() % 100] = 40_000_000L;
        server.tick();
        assertEquals(1.0, ConfigurationCache.slownessFactor);
        server.stop();
    }

    @Test
    void onlyAnOperatorsStartGatherDataTurnsReportsOn() throws Exception {
        Server server = start();
        Level level = new Level(false);
        // Both sources pass permission level 2; the command returns 0 and leaves reports off until
        // the player's profile is in the operator list.
        assertEquals(0, server.runCommand(new CommandSourceStack(new Player(level), 2), "performant startGatherData"));
        assertFalse(ConfigurationCache.generateReport);

        Player operator = new Player(level);
        server.m_6846_().operators.add(operator.m_36316_());
        assertEquals(1, server.runCommand(new CommandSourceStack(operator, 2), "performant startGatherData"));
        assertTrue(ConfigurationCache.generateReport);
        server.stop();
    }
}
