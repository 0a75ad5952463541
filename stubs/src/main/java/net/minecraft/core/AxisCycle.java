// Stand-in for Minecraft's AxisCycle: a rotation of the three axes (none, forward, backward).
package net.minecraft.core;

public enum AxisCycle {
	NONE, FORWARD, BACKWARD;

	/** The cycle that takes axis from to axis to. */
	public static AxisCycle m_121799_(Direction.Axis from, Direction.Axis to) {
		return values()[Math.floorMod(to.ordinal() - from.ordinal(), 3)];
	}

	public AxisCycle m_7634_() {
		return values()[(3 - ordinal()) % 3];
	}

	public Direction.Axis m_7314_(Direction.Axis axis) {
		return Direction.Axis.values()[(axis.ordinal() + ordinal()) % 3];
	}
}
