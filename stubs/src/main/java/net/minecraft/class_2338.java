// Stand-in for Minecraft's BlockPos (intermediary names): integer x, y, z, floored from doubles.
package net.minecraft;

import java.util.Objects;

public class class_2338 {
	private final int x;
	private final int y;
	private final int z;

	public class_2338(double x, double y, double z) {
		this.x = class_3532.method_15357(x);
		this.y = class_3532.method_15357(y);
		this.z = class_3532.method_15357(z);
	}

	public int method_10263() {
		return x;
	}

	public int method_10264() {
		return y;
	}

	public int method_10260() {
		return z;
	}

	/** Manhattan distance. */
	public int method_19455(class_2338 other) {
		return Math.abs(x - other.x) + Math.abs(y - other.y) + Math.abs(z - other.z);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2338 pos && pos.x == x && pos.y == y && pos.z == z;
	}

	@Override
	public int hashCode() {
		// This hash differs from Minecraft's, which is (y + z * 31) * 31 + x.
		return Objects.hash(x, y, z);
	}

	@Override
	public String toString() {
		return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
	}
}
