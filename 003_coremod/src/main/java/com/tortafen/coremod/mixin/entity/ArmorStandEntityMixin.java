package com.tortafen.coremod.mixin.entity;

import net.minecraft.world.entity.decoration.ArmorStand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels ArmorStand ticks once the stand has kept the same position for 700 checks, and lets a
 * tick through every 11th call.
 */
@Mixin(ArmorStand.class)
public class ArmorStandEntityMixin {
	@Unique private int tickCounter = 0;
	@Unique private int timeSinceLastMove = 0;
	@Unique private double oldX = 0D;
	@Unique private double oldY = 0D;
	@Unique private double oldZ = 0D;
	ArmorStand self = (ArmorStand) (Object) this;

	@Inject(method = "tick", at = @At("HEAD"), cancellable = true)
	public void tick(CallbackInfo callbackInfo) {
		//20 ticks per second
		if(tickCounter++ > 10 || hasMoved()) { //reset the counter every 11 ticks and whenever it moves
			tickCounter = 0;
		} else if(timeSinceLastMove >= 700) { //no movement for 35 seconds, skip the tick
			callbackInfo.cancel();
		}
	}

	/**
	 * Must be called once per tick to count stillness, and it also overwrites the stored position,
	 * so a second call in the same tick reports no move.
	 */
	private boolean hasMoved() {
		boolean hasMoved = oldX != self.m_20185_() || oldY != self.m_20186_() || oldZ != self.m_20189_(); //has the position changed?
		//store position values for future checks
		oldX = self.m_20185_();
		oldY = self.m_20186_();
		oldZ = self.m_20189_();

		//increment up to 1000 ticks, or 50 sec, of no movement tracking if not moved yet, otherwise reset counter
		if(hasMoved) {
			timeSinceLastMove = 0;
		} else if(timeSinceLastMove < 1000) timeSinceLastMove++;

		return hasMoved;
	}
}
