// Stand-in for Minecraft's AABB: an immutable axis-aligned box with the plain geometry the mods call.
package net.minecraft.world.phys;

import net.minecraft.core.Direction;

/**
 * The constructor sorts each axis with min and max, so f_82288_ to f_82290_ always hold the lower
 * corner and f_82291_ to f_82293_ the upper one, whatever order the corners come in; every other
 * method reads these fields or builds a new box from them, as in Minecraft.
 */
public class AABB {
	public AABB(Vec3 a, Vec3 b) {
		this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
	}

	public final double f_82288_;
	public final double f_82289_;
	public final double f_82290_;
	public final double f_82291_;
	public final double f_82292_;
	public final double f_82293_;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.f_82288_ = Math.min(x1, x2);
		this.f_82289_ = Math.min(y1, y2);
		this.f_82290_ = Math.min(z1, z2);
		this.f_82291_ = Math.max(x1, x2);
		this.f_82292_ = Math.max(y1, y2);
		this.f_82293_ = Math.max(z1, z2);
	}

	public double m_82340_(Direction.Axis axis) {
		return axis == Direction.Axis.X ? f_82288_ : axis == Direction.Axis.Y ? f_82289_ : f_82290_;
	}

	public double m_82374_(Direction.Axis axis) {
		return axis == Direction.Axis.X ? f_82291_ : axis == Direction.Axis.Y ? f_82292_ : f_82293_;
	}

	public double m_82362_() {
		return f_82291_ - f_82288_;
	}

	public double m_82376_() {
		return f_82292_ - f_82289_;
	}

	public double m_82385_() {
		return f_82293_ - f_82290_;
	}

	/** The mean edge length. */
	public double m_82309_() {
		return (m_82362_() + m_82376_() + m_82385_()) / 3.0D;
	}

	public boolean m_82314_(double x1, double y1, double z1, double x2, double y2, double z2) {
		return f_82288_ < x2 && f_82291_ > x1 && f_82289_ < y2 && f_82292_ > y1 && f_82290_ < z2 && f_82293_ > z1;
	}

	public boolean m_82381_(AABB other) {
		return m_82314_(other.f_82288_, other.f_82289_, other.f_82290_, other.f_82291_, other.f_82292_, other.f_82293_);
	}

	public AABB m_82386_(double x, double y, double z) {
		return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
	}

	public AABB m_82383_(Vec3 vec) {
		return m_82386_(vec.f_82479_, vec.f_82480_, vec.f_82481_);
	}

	public AABB m_82400_(double amount) {
		return new AABB(f_82288_ - amount, f_82289_ - amount, f_82290_ - amount, f_82291_ + amount, f_82292_ + amount, f_82293_ + amount);
	}

	public AABB m_82406_(double amount) {
		return m_82400_(-amount);
	}

	public AABB m_82363_(double x, double y, double z) {
		return new AABB(x < 0 ? f_82288_ + x : f_82288_, y < 0 ? f_82289_ + y : f_82289_, z < 0 ? f_82290_ + z : f_82290_,
				x > 0 ? f_82291_ + x : f_82291_, y > 0 ? f_82292_ + y : f_82292_, z > 0 ? f_82293_ + z : f_82293_);
	}

	public AABB m_82369_(Vec3 vec) {
		return m_82363_(vec.f_82479_, vec.f_82480_, vec.f_82481_);
	}

	@Override
	public String toString() {
		return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
	}
}
