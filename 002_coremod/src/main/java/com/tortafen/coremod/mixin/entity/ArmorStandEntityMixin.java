/*
 * Skips the tick of a class_1531 that has stopped moving. hasMoved compares the position with the
 * last one seen and counts calls with no movement, capped at 1000. Once that count reaches 700 the
 * tick is cancelled, except on every twelfth call, which always runs.
 */
package com.tortafen.coremod.mixin.entity;

import net.minecraft.class_1531;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_1531.class)
public class ArmorStandEntityMixin {

    private int tickCounter = 0;
    private int timeSinceLastMove = 0;
    private double oldX = 0D, oldY = 0D, oldZ = 0D;

    class_1531 self = (class_1531) (Object) this;

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    public void tick(CallbackInfo callbackInfo) {
        // Because of the post-increment, counter values 0 to 10 fall through to hasMoved, so the
        // movement check is skipped on the call that resets the counter.
        if(tickCounter++ > 10 || hasMoved()) {
            tickCounter = 0;
        } else if(timeSinceLastMove >= 700) {
            callbackInfo.cancel();
        }
    }

    private boolean hasMoved() {
        boolean hasMoved = oldX != self.method_23317() || oldY != self.method_23318() || oldZ != self.method_23321();
        oldX = self.method_23317();
        oldY = self.method_23318();
        oldZ = self.method_23321();

        if(hasMoved) {
            timeSinceLastMove = 0;
        } else if(timeSinceLastMove < 1000) {
            timeSinceLastMove++;
        }
        return hasMoved;
    }

}
