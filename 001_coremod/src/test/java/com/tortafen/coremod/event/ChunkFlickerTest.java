/*
 * Checks that a chunk loaded three times within one second (20 ticks) gets a NO_FLICKER_TICKET
 * region ticket, and that a chunk loaded twice gets none. Tickets are added only when the second
 * ends, and load counts start again each second.
 */
package com.tortafen.coremod.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Server;

class ChunkFlickerTest {
	@TempDir
	Path gameDir;

	@Test
	void chunkLoadedThriceInOneSecondGetsNoFlickerTicket() throws Exception {
		ModWithConfig.load(gameDir, config -> {});
		Server server = Host.startServer(false);
		ServerLevel overworld = server.m_129783_();
		LevelChunk flickering = new LevelChunk(overworld, new ChunkPos(-3, 7));
		LevelChunk reloaded = new LevelChunk(overworld, new ChunkPos(5, 5));
		// Three load and unload cycles of the same chunk reach the count that earns a ticket.
		for (int i = 0; i < 3; i++) {
			server.loadChunk(overworld, flickering);
			server.unloadChunk(overworld, flickering);
		}
		server.loadChunk(overworld, reloaded);
		// Two loads of the other chunk stay below that count.
		server.loadChunk(overworld, reloaded);

		server.runTicks(19);
		// After 19 ticks the second is not over yet, so there are no tickets.
		assertEquals(List.of(), overworld.m_7726_().regionTickets);
		server.tick();

		ChunkPos pos = new ChunkPos(-3, 7);
		// The one ticket is for the flickering chunk, at level 2, with its position as the value.
		assertEquals(List.of(new ServerChunkCache.Ticket(ForgeBusEventHandler.NO_FLICKER_TICKET, pos, 2, pos)), overworld.m_7726_().regionTickets);
		// Counts restart each second: two more loads of the same chunk give no second ticket.
		server.loadChunk(overworld, flickering);
		server.loadChunk(overworld, flickering);
		server.runTicks(20);
		assertEquals(1, overworld.m_7726_().regionTickets.size());
		server.stop();
	}
}
