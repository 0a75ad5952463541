// Stand-in for Minecraft's SectionPos: packs section coordinates into one long (x and z 22 bits, y 20 bits).
package net.minecraft.core;

public class SectionPos {
	public static int m_123171_(int blockCoord) {
		return blockCoord >> 4;
	}

	public static long m_123209_(int x, int y, int z) {
		return ((long) x & 4194303L) << 42 | (long) y & 1048575L | ((long) z & 4194303L) << 20;
	}
}
