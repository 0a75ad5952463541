// Stand-in for Minecraft's MobEffectInstance: an effect with a remaining duration that counts down each tick.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
	private int amplifier;

	public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
		this(effect, duration);
		this.amplifier = amplifier;
	}

	public MobEffect m_19544_() {
		return effect;
	}

	public int m_19564_() {
		return amplifier;
	}

	private final MobEffect effect;
	private int duration;

	public MobEffectInstance(MobEffect effect, int duration) {
		this.effect = effect;
		this.duration = duration;
	}

	public int m_19557_() {
		return duration;
	}

	/** One tick: counts the duration down; false once it has run out. */
	public boolean m_19552_(LivingEntity entity, Runnable onEffectUpdated) {
		// This stub only counts down. Minecraft also applies the effect here.
		if (duration > 0)
			duration--;
		return duration > 0;
	}
}
