// Stand-in for Minecraft's ParticleTypes: the particle types the mods name.
package net.minecraft.core.particles;

public class ParticleTypes {
	public static final SimpleParticleType f_123770_ = new SimpleParticleType();
	public static final SimpleParticleType f_123811_ = new SimpleParticleType();
}
