/*
 * Reports frustum results to INoRenderEntity: after the second and third return points of
 * shouldRender (ordinals 1 and 2), the returned boolean is passed to setInFrustum, which
 * EntityFPSMixin uses to start or stop its visibility checks.
 */
package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.entity.INoRenderEntity;

import net.minecraft.class_1297;
import net.minecraft.class_4604;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_897.class)
public class EntityRendererFPSMixin {



	/**
	 * The first return (ordinal 0) is not hooked, so an entity that leaves shouldRender there
	 * keeps its last frustum state.
	 */
	@Inject(method = "shouldRender", at = @At(value = "RETURN", ordinal = 1))
	private void shouldRender1(class_1297 entity, class_4604 frustum, double camX, double camY, double camZ, CallbackInfoReturnable<Boolean> cir) {
		if(entity instanceof INoRenderEntity) {
			((INoRenderEntity) entity).setInFrustum(cir.getReturnValue());
		}
	}

	@Inject(method = "shouldRender", at = @At(value = "RETURN", ordinal = 2))
	private void shouldRender2(class_1297 entity, class_4604 frustum, double camX, double camY, double camZ, CallbackInfoReturnable<Boolean> cir) {
		if(entity instanceof INoRenderEntity) {
			((INoRenderEntity) entity).setInFrustum(cir.getReturnValue());
		}
	}
}
