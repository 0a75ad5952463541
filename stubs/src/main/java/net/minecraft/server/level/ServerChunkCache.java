// Stand-in for Minecraft's ServerChunkCache: a server level's chunk source; it keeps the region tickets added to it.
package net.minecraft.server.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;

public class ServerChunkCache extends ChunkSource {
	public final ChunkMap f_8325_ = new ChunkMap();

	/** A region ticket as added through m_8387_. */
	public record Ticket(TicketType<?> type, ChunkPos pos, int distance, Object value) {
	}

	/** The region tickets added so far, oldest first. */
	public final List<Ticket> regionTickets = new CopyOnWriteArrayList<>();

	public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
		regionTickets.add(new Ticket(type, pos, distance, value));
	}

	/**
	 * Always null in this stub, unlike Minecraft, which returns or loads the chunk.
	 */
	@Override
	public ChunkAccess m_7587_(int chunkX, int chunkZ, ChunkStatus requiredStatus, boolean load) {
		return null;
	}
}
