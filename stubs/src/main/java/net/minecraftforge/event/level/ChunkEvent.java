// Stand-in for Forge's ChunkEvent: fired when a chunk of a level is loaded or unloaded.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.eventbus.api.Event;

public class ChunkEvent extends Event {
	private final ChunkAccess chunk;
	private final Level level;

	public ChunkEvent(ChunkAccess chunk, Level level) {
		this.chunk = chunk;
		this.level = level;
	}

	public ChunkAccess getChunk() {
		return chunk;
	}

	public Level getLevel() {
		return level;
	}

	public static class Load extends ChunkEvent {
		public Load(ChunkAccess chunk, Level level) {
			super(chunk, level);
		}
	}

	public static class Unload extends ChunkEvent {
		public Unload(ChunkAccess chunk, Level level) {
			super(chunk, level);
		}
	}
}
