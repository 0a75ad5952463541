package com.tortafen.coremod.mixin.world;

import com.tortafen.coremod.entity.INoRenderEntity;

import net.minecraft.class_1297;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The client ticks its entities once per client tick; after that each entity updates what the
 * player can see of it, for dynamic entity rendering.
 */
@Mixin(class_638.class)
public abstract class ClientWorldMixin {
	/**
	 * Bound to the target class's own method, so its name and return type must match exactly or
	 * the mixin fails to apply.
	 */
	@Shadow
	public abstract Iterable<class_1297> method_18112();//getEntities

	/**
	 * At RETURN, so every entity has already ticked when onDistUpdate runs.
	 */
	@Inject(method = "tickEntities", at = @At("RETURN"))
	private void onTickEntities(CallbackInfo ci) {
		for (class_1297 entity : method_18112()) {
			// Entities without INoRenderEntity are left untouched.
			if (entity instanceof INoRenderEntity) {
				((INoRenderEntity) entity).onDistUpdate();
			}
		}
	}
}
