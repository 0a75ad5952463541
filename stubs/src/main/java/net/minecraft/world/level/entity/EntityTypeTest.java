// Stand-in for Minecraft's EntityTypeTest: a cast test from a base class to a wanted type.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
	/** The result of the cast, or null when the value is not a T. */
	T m_141992_(B value);

	Class<? extends B> m_142225_();
}
