// Stand-in for Minecraft's LivingEntity: an entity with active effects and the stacks in its hands.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
	public boolean m_142582_(Entity entity) {
		return false;
	}

	private final java.util.Map<net.minecraft.world.InteractionHand, net.minecraft.world.item.ItemStack> hands = new java.util.EnumMap<>(net.minecraft.world.InteractionHand.class);

	/** The new instance replaces one of the same effect. */
	public boolean m_7292_(MobEffectInstance effect) {
		// Minecraft instead merges a longer or stronger instance into the one already active.
		m_21221_().put(effect.m_19544_(), effect);
		return true;
	}

	public boolean m_21023_(MobEffect effect) {
		return m_21221_().containsKey(effect);
	}

	public MobEffectInstance m_21124_(MobEffect effect) {
		return m_21221_().get(effect);
	}

	public net.minecraft.world.item.ItemStack m_21120_(net.minecraft.world.InteractionHand hand) {
		return hands.getOrDefault(hand, net.minecraft.world.item.ItemStack.f_41583_);
	}

	public void m_21008_(net.minecraft.world.InteractionHand hand, net.minecraft.world.item.ItemStack stack) {
		hands.put(hand, stack);
	}

	private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
	}

	public Map<MobEffect, MobEffectInstance> m_21221_() {
		return activeEffects;
	}

	/** Moves by the travel vector (plain: no friction or gravity). */
	public void m_7023_(Vec3 travelVector) {
		m_6478_(MoverType.SELF, travelVector);
	}
}
