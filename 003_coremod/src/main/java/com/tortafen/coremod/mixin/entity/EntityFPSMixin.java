/*
 * Client-side render culling for entities. The shouldRender hook hides a non-player entity that is
 * in the frustum but marked unseen. setInFrustum and onDistUpdate are called from elsewhere and
 * drive that mark. Entering the frustum resets the check interval from distance. Each onDistUpdate
 * call then counts toward the next visibility check, and each check spaces the following one by
 * distance.
 */
package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.INoRenderEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityFPSMixin implements INoRenderEntity {
	boolean canSee = false;
	boolean isInFrustum = false;
	/**
	 * The random starting counter and interval spread the visibility checks of entities created
	 * together across different calls.
	 */
	int fpscounter = ConfigurationCache.rand.nextInt(500);
	int interval = ConfigurationCache.rand.nextInt(500);
	int unseenTicks = 0;
	@Shadow
	public abstract EntityType<?> m_6095_();
	
	final Entity self = (Entity)(Object)this;

	@Shadow public abstract List<Entity> m_20197_();

	@Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
	private void testRange(double pX, double pY, double pZ, CallbackInfoReturnable<Boolean> cir) {
		// Players are never hidden here, and an entity outside the frustum falls through to the
		// normal render test.
		if (isInFrustum && !(self instanceof Player)) {
			if (!canSee) {
				cir.setReturnValue(false);
			}
			return;
		}
	}

	@Override
	public void setInFrustum(boolean value) {
		if (!isInFrustum && value) {
			// Riders enter the frustum together with the entity they ride.
			for (Entity passenger : this.m_20197_()) {
				((INoRenderEntity)passenger).setInFrustum(value);
			}
			 interval = Minecraft.m_91087_().f_91074_.m_20183_().m_123333_(self.m_20183_()) >> 2; //modify the interval to what we use based on distance when we first set it to in frustum.
		}
		isInFrustum = value;
	}

	@Override
	public void onDistUpdate() {
		if (!isInFrustum || !self.m_9236_().f_46443_ || Minecraft.m_91087_().f_91074_ == null || self instanceof Player) {
			return;
		}
		if (fpscounter++ >= interval) {
			fpscounter = 0;
			if (!Minecraft.m_91087_().f_91074_.m_142582_(self)) {
				if (canSee) {
					// Each failed check adds the whole interval, so unseen time is counted in
					// calls rather than in checks. If f_20542_ were 10, the limit would be 250,
					// passed on the 13th failed check at an interval of 20.
					if ((unseenTicks += interval) > ((m_6095_().f_20542_ * 5) + 200) && !(ConfigurationCache.excludedRenderHidingMobs.contains(ForgeRegistries.ENTITY_TYPES.getKey(this.m_6095_())))
							&& !(Performant.getConfig().getCommon().alwaysglow.get() && self instanceof LivingEntity && ((LivingEntity) self).m_21023_(MobEffects.f_19619_))) {
						unseenTicks = 0;
						canSee = false;
					}
				} else {
					unseenTicks = 0;
				}
			} else {
				unseenTicks = 0;
				canSee = true;
			}
			interval = getDistance(Minecraft.m_91087_().f_91074_.m_20183_(), self.m_20183_()) >> 1;
			// An interval below 15 means a weighted distance below 30, and such an entity is
			// always shown.
			if (interval < 15) {
				canSee = true;
			}
		}
	}

	@Unique
	private int getDistance(BlockPos left, BlockPos right){
		return Math.abs(left.m_123341_() - right.m_123341_()) + 2 * Math.abs(left.m_123342_() - right.m_123342_()) + Math.abs(left.m_123343_() - right.m_123343_()); //don't do pythagoras, that is way too expensive!
	}
}
