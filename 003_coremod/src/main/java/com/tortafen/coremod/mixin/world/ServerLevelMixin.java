package com.tortafen.coremod.mixin.world;

import com.tortafen.coremod.entity.IUpdateRangeEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Dynamic entity updates: an entity the update range check skips does not tick this tick. Only
 * the tick call itself is skipped; the rest of tickNonPassenger (old position, tick count,
 * passengers) runs as usual.
 */
@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {
	/**
	 * Only this one call is replaced; the rest of tickNonPassenger is untouched.
	 */
	@Redirect(method = "tickNonPassenger", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;tick()V"))
	private void onEntityTick(Entity entity) {
		// Entities without IUpdateRangeEntity are never filtered and always tick.
		if (!(entity instanceof IUpdateRangeEntity) || ((IUpdateRangeEntity) entity).inUpdateRange()) {
			entity.m_8119_();
		}
	}
}
