// Stand-in for Minecraft's MobEffects: the effects the mods name.
package net.minecraft.world.effect;

public class MobEffects {
	/** Glowing. */
	public static final MobEffect f_19619_ = new MobEffect();

	/** Poison. */
	public static final MobEffect f_19614_ = new MobEffect();
	/** Wither. */
	public static final MobEffect f_19615_ = new MobEffect();
}
