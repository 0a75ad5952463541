// Stand-in for Minecraft's ChunkHolder: the server's holder of one chunk position.
package net.minecraft.server.level;

public class ChunkHolder {
	/** The chunk if it is ticking (plain: none is). */
	public net.minecraft.world.level.chunk.LevelChunk m_140085_() {
		return null;
	}

	/** Sends the chunk's changes to the players who see it (plain: nothing). */
	public void m_140054_(net.minecraft.world.level.chunk.LevelChunk chunk) {
	}

}
