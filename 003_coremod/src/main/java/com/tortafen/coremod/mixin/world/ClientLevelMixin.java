package com.tortafen.coremod.mixin.world;

import com.tortafen.coremod.entity.INoRenderEntity;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The client ticks its entities once per client tick; after that each entity updates what the
 * player can see of it, for dynamic entity rendering.
 */
@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin {
	/**
	 * Bound to the target class's own method, so its name and return type must match exactly or
	 * the mixin fails to apply.
	 */
	@Shadow public abstract Iterable<Entity> m_104735_();

	/**
	 * At RETURN, so every entity has already ticked when onDistUpdate runs.
	 */
	@Inject(method = "tickEntities", at = @At("RETURN"))
	private void onTickEntities(CallbackInfo ci) {
		for (Entity entity : m_104735_()) {
			if (entity instanceof INoRenderEntity) {
				((INoRenderEntity) entity).onDistUpdate();
			}
		}
	}
}
