/*
 * Replaces or cuts short several per-entity Entity methods so each tick does less work. Rain is
 * probed at two heights, and the eye-fluid update runs only every 20th tick for non-players. The
 * move callback is skipped on MoveThread, the light level is cached for 30 calls, and fluid-type
 * tests stop at the first deciding entry.
 */
package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.entity.threading.MoveThread;

import it.unimi.dsi.fastutil.objects.Object2DoubleMap;

import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EntityMixin {

    @Shadow public abstract double m_20188_();

    @Shadow public Level f_19853_;
    @Shadow private Vec3 f_19825_;
    @Shadow(remap = false) protected Object2DoubleMap<FluidType> forgeFluidTypeHeight;
    @Shadow public abstract double m_20185_();
    @Shadow public abstract double m_20189_();
    @Shadow public abstract void m_142687_(Entity.RemovalReason reason);
    @Shadow public int f_19797_;
    Entity self = (Entity) (Object) this;

    /**
     * Checks for rain at the entity's feet and at the top of its bounding box.
     */
    @Overwrite
    public boolean m_20285_() {
        BlockPos pos = self.m_20183_();
        // Rain counts if it falls at the entity's block position or at the block containing the
        // top of its bounding box, which is y plus height.
        return self.m_9236_().m_46758_(pos) || self.m_9236_().m_46758_(BlockPos.m_274561_(self.m_20185_(), self.m_20186_() + self.m_20206_(), self.m_20189_()));
    }

    @Inject(method = "updateFluidOnEyes", at = @At("HEAD"), cancellable = true)
    private void cancel(CallbackInfo ci) {
        // Non-players skip the eye-fluid update unless f_19797_ is a multiple of 20, while players
        // always run it.
        if((!(self instanceof Player) && f_19797_ % 20 != 0)) {
            ci.cancel();
        }
    }

    @Inject(method = "setPosRaw", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/entity/EntityInLevelCallback;onMove()V", shift = At.Shift.BEFORE), cancellable = true)
    public void onMoveCallback(double pX, double pY, double pZ, CallbackInfo ci) {
        // On a MoveThread the position is still written, but the onMove callback is cancelled
        // before it runs.
        if(Thread.currentThread() instanceof MoveThread) ci.cancel();
    }

    @Unique private short brightCounter = 0;
    @Unique private float brightness = 0;
    /**
     * Recomputes the light level only every 30 calls and returns the cached value otherwise.
     */
    @Overwrite
    public float m_213856_() {
        // brightCounter counts from 1 to 30 and then resets, so light is sampled only on calls 30,
        // 60 and so on. The first 29 calls return the initial 0.
        if(++brightCounter != 30) return brightness;
        brightCounter = 0;
        return brightness = this.f_19853_.m_151577_(self.m_146903_(), self.m_146907_()) ? this.f_19853_.m_220417_(BlockPos.m_274561_(this.m_20185_(), this.m_20188_(), this.m_20189_())) : 0.0F;
    }


    @Overwrite(remap = false)
    public final boolean isInFluidType(BiPredicate<FluidType, Double> predicate, boolean forAllTypes) {
        boolean inFluid = false;
        for (var entry : forgeFluidTypeHeight.object2DoubleEntrySet()) {
            if (predicate.test(entry.getKey(), entry.getDoubleValue())) {
                inFluid = true;
                if (!forAllTypes)
                    return true;
            }
            else if (forAllTypes)
                return false;
        }

        return inFluid;
    }
}
