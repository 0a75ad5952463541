// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public class Mth {
	public static int m_14107_(double value) {
		return (int) Math.floor(value);
	}

	public static int m_14165_(double value) {
		return (int) Math.ceil(value);
	}

	/**
	 * Exact Math.atan2; Minecraft's Mth.atan2 uses a table approximation.
	 */
	public static double m_14136_(double y, double x) {
		return Math.atan2(y, x);
	}

	public static float m_14154_(float value) {
		return Math.abs(value);
	}

	/** Wraps an angle into [-180, 180). */
	public static float m_14177_(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F)
			wrapped -= 360.0F;
		if (wrapped < -180.0F)
			wrapped += 360.0F;
		return wrapped;
	}

	public static boolean m_14082_(double a, double b) {
		return Math.abs(b - a) < 1.0E-5F;
	}
	/** Clamps value into [min, max]. */
	public static double m_14008_(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}
}
