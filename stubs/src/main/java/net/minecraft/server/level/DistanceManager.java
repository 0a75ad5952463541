// Stand-in for Minecraft's DistanceManager: the chunk tickets of a server level; nothing is ticket-loaded here.
package net.minecraft.server.level;

public class DistanceManager {
	public int m_140816_() {
		return 0;
	}

	public boolean m_183913_(long chunkPos) {
		return false;
	}

	public boolean shouldForceTicks(long chunkPos) {
		return false;
	}
}
