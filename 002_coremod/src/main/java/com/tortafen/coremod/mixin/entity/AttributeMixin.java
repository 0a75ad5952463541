/*
 * Gives each class_1320 a sequential id when its constructor returns, starting at 0 from the
 * static counter, and returns that id from hashCode, so an instance's hash is its creation index.
 */
package com.tortafen.coremod.mixin.entity;

import net.minecraft.class_1320;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_1320.class)
public class AttributeMixin {

    private static int IDs = 0;

    private int id = 0;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void onInit(String translationKey, double defaultValue, CallbackInfo ci) {
        id = IDs++;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
