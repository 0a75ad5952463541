// Stand-in for Minecraft's Direction: the six directions with their unit steps, and the Axis enum.
package net.minecraft.core;

public enum Direction {
	DOWN, UP, NORTH, SOUTH, WEST, EAST;

	public int m_122429_() {
		return this == WEST ? -1 : this == EAST ? 1 : 0;
	}

	public int m_122430_() {
		return this == DOWN ? -1 : this == UP ? 1 : 0;
	}

	public int m_122431_() {
		return this == NORTH ? -1 : this == SOUTH ? 1 : 0;
	}

	public enum Axis {
		X, Y, Z
	}
}
