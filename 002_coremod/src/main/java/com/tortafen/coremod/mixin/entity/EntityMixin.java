/*
 * Routes world reads in several class_1297 methods to the entity's own ChunkCache when it
 * implements IThreadedMoveEntity; other entities keep reading field_6002. It also cancels the move
 * callback of setPosRaw on a MoveThread, recomputes method_5718 only every 30 calls, and fully
 * replaces touchingUnloadedChunk.
 */
package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.entity.threading.IThreadedMoveEntity;
import com.tortafen.coremod.entity.threading.MoveThread;
import com.tortafen.coremod.world.ChunkCache;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_1297.class)
public abstract class EntityMixin {

    @Shadow
    public class_1937 field_6002;

    /**
     * Cast once per instance so that each hook can test interfaces and call methods on the target
     * entity.
     */
    class_1297 self = ((class_1297) (Object) this);

    /**
     * Every Level.getBlockState call inside isInBubbleColumn is answered from the cache for
     * IThreadedMoveEntity entities.
     */
    @Redirect(method = "isInBubbleColumn", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;"))
    public class_2680 onisInBubbleColumn(class_1937 world, class_2338 pos) {
        if(self instanceof IThreadedMoveEntity) {
            return ((IThreadedMoveEntity) self).getCache().method_8320(pos);
        } else {
            return world.method_8320(pos);
        }
    }

    /**
     * Same routing for the block lookup in getOnPos(F).
     */
    @Redirect(method = "getOnPos(F)Lnet/minecraft/core/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;"))
    public class_2680 getOnPosBlock(class_1937 world, class_2338 pos) {
        if(self instanceof IThreadedMoveEntity) {
            return ((IThreadedMoveEntity) self).getCache().method_8320(pos);
        } else {
            return world.method_8320(pos);
        }
    }

    @Shadow
    public abstract double method_23320();//getEyeY

    @Overwrite
    public boolean method_5778() {
        // Tests two points, the block position and the point raised by method_17682, and returns
        // true if either passes isRainingAt on the cache or method_8520 on the world.
        class_2338 pos = self.method_24515();
        if(self instanceof IThreadedMoveEntity) {
            ChunkCache cache = ((IThreadedMoveEntity) self).getCache();
            return cache.isRainingAt(pos) || cache.isRainingAt(new class_2338(self.method_23317(), self.method_23318() + self.method_17682(), self.method_23321()));
        }
        return this.field_6002.method_8520(pos) || this.field_6002.method_8520(new class_2338(self.method_23317(), self.method_23318() + self.method_17682(), self.method_23321()));
    }

    @Redirect(method = "updateFluidOnEyes", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getFluidState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/material/FluidState;"))
    public class_3610 onGetFluidState(class_1937 world, class_2338 pos) {
        if(self instanceof IThreadedMoveEntity) {
            return ((IThreadedMoveEntity) self).getCache().method_8316(pos);
        } else {
            return world.method_8316(pos);
        }
    }

    /**
     * The height is read against the cache too, so the fluid state and its height come from the
     * same source.
     */
    @Redirect(method = "updateFluidOnEyes", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/material/FluidState;getHeight(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;)F"))
    public float onGetFluidStateHeight(class_3610 fluidState, class_1922 world, class_2338 pos) {
        if(self instanceof IThreadedMoveEntity) {
            return fluidState.method_15763(((IThreadedMoveEntity) self).getCache(), pos);
        } else {
            return fluidState.method_15763(world, pos);
        }
    }

    /**
     * Cancelling right before EntityInLevelCallback.onMove returns from setPosRaw at that point.
     * On a MoveThread, whatever setPosRaw does before that call still happens, but the callback
     * and everything after it are skipped.
     */
    @Inject(method = "setPosRaw", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/entity/EntityInLevelCallback;onMove()V", shift = At.Shift.BEFORE), cancellable = true)
    public void onMoveCallback(double x, double y, double z, CallbackInfo ci) {
        if(Thread.currentThread() instanceof MoveThread) {
            ci.cancel();
        }
    }

    @Shadow
    public abstract double method_23317();//getX

    @Shadow
    public abstract double method_23321();//getZ

    /**
     * brightCounter and brightness cache the result of method_5718, which starts at 0.0.
     */
    private short brightCounter = 0;
    private float brightness = 0.0f;

    @Overwrite
    public float method_5718() {
        // The counter reaches 30 on the thirtieth call and is reset to 0, so calls 1 to 29 return
        // the cached value.
        if(++brightCounter != 30)
            return brightness;
        brightCounter = 0;
        // When method_33598 fails for method_31477 and method_31479, the brightness is 0;
        // otherwise method_22349 is read at the height given by method_23320.
        brightness = this.field_6002.method_33598(self.method_31477(), self.method_31479()) ? this.field_6002.method_22349(new class_2338(this.method_23317(), this.method_23320(), this.method_23321())) : 0.0F;
        return brightness;
    }

    @Redirect(method = "spawnSprintParticle", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;"))
    private class_2680 onWakeupGetBlockState(class_1937 world, class_2338 pos) {
        if(self instanceof IThreadedMoveEntity) {
            return ((IThreadedMoveEntity) self).getCache().method_8320(pos);
        } else {
            return world.method_8320(pos);
        }
    }

    /**
     * Always sets a return value, so the original body never runs. The box from method_1014(1.0)
     * is turned into int bounds with class_3532 and checked with method_33597, on the cache for
     * threaded entities other than class_1657 and on field_6002 otherwise, and the result is
     * negated.
     */
    @Inject(method = "touchingUnloadedChunk", at = @At("HEAD"), cancellable = true)
    private void checkTouching(CallbackInfoReturnable<Boolean> cir) {
        class_238 aabb = self.method_5829().method_1014(1.0);
        int minX = class_3532.method_15357(aabb.field_1323);
        int maxX = class_3532.method_15384(aabb.field_1320);
        int minZ = class_3532.method_15357(aabb.field_1321);
        int maxZ = class_3532.method_15384(aabb.field_1324);
        if(self instanceof IThreadedMoveEntity) {
            if (!(self instanceof class_1657)) {
                cir.setReturnValue(!((IThreadedMoveEntity)self).getCache().method_33597(minX, minZ, maxX, maxZ));
                return;
            }
        }
        cir.setReturnValue(!self.field_6002.method_33597(minX, minZ, maxX, maxZ));
    }

}
