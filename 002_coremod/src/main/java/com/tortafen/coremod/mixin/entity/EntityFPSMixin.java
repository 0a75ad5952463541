/*
 * Decides on the client whether a class_1297 inside the view frustum should be drawn.
 * EntityRendererFPSMixin calls setInFrustum, and onDistUpdate rechecks
 * field_1724.method_6057(self) every interval calls and updates canSee. shouldRender then returns
 * false for entities in the frustum whose canSee is false, while class_1657 entities are never
 * hidden.
 */
package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.INoRenderEntity;

import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_1297.class)
public abstract class EntityFPSMixin implements INoRenderEntity {

	boolean canSee = false;
	boolean isInFrustum = false;
	/**
	 * Random starting values from 0 to 499 spread the first checks of different entities over
	 * different calls.
	 */
	int fpscounter = ConfigurationCache.rand.nextInt(500);
	int interval = ConfigurationCache.rand.nextInt(500);
	int unseenTicks = 0;

	@Shadow
	public abstract class_1299<?> method_5864();//getType

	@Shadow
	public abstract List<class_1297> method_5685();//getPassengers

	final class_1297 self = (class_1297) (Object) this;

	@Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
	private void testRange(double pX, double pY, double pZ, CallbackInfoReturnable<Boolean> cir) {
		boolean dontWorry = !(self instanceof class_1657);
		if(isInFrustum) {
            if (dontWorry) {
                if (!canSee) {
                    cir.setReturnValue(false);
                }
            }
		}
	}

	@Override
	public void setInFrustum(boolean inFrustum) {
		if(!isInFrustum) {
			if(inFrustum) {
				for(class_1297 passenger : method_5685()) {
					((INoRenderEntity) passenger).setInFrustum(inFrustum);
				}
				// On entering the frustum, passengers follow, and the interval is reset to the
				// method_19455 distance shifted right by 2, so a distance of 40 gives 10.
				this.interval = class_310.method_1551().field_1724.method_24515().method_19455(self.method_24515()) >> 2;
			}
		}
		this.isInFrustum = inFrustum;
	}

	@Override
	public void onDistUpdate() {
		if(!isInFrustum)
			return;
		if(!self.field_6002.field_9236)
			return;
		if(class_310.method_1551().field_1724 == null)
			return;
		if(self instanceof class_1657) {
            return;
        }
		// Because of the post-increment, the check runs once every interval plus 1 calls.
		if(fpscounter++ >= interval) {
			fpscounter = 0;
			if(!class_310.method_1551().field_1724.method_6057(self)) {
				if(canSee) {
					//200 ticks of no line of sight + the size of the mob * 5
					if((unseenTicks += interval) > 200 + (self.method_5864().method_18387() * 5)) {
						if(!ConfigurationCache.excludedRenderHidingMobs.contains(
								class_2378.field_11145.method_10221(method_5864()))) {
							// Hiding is skipped only when alwaysglow is set, the entity is a
							// class_1309 and method_6059 reports class_1294.field_5912.
							if(!Performant.getConfig().getCommon().alwaysglow || !(self instanceof class_1309)
									|| !((class_1309) self).method_6059(class_1294.field_5912)) {
								unseenTicks = 0;
								canSee = false;
							}
						}
					}
				} else {
					unseenTicks = 0;
				}
			} else {
				unseenTicks = 0;
				canSee = true;
			}
			// The next interval is half of getDistance, so a weighted distance under 30 gives an
			// interval below 15 and keeps the entity visible.
			interval = this.getDistance(class_310.method_1551().field_1724.method_24515(), self.method_24515()) >> 1;
			if(interval < 15) {
				canSee = true;
			}
		}
	}

	private int getDistance(class_2338 first, class_2338 second) {
		// Sums the axis offsets with the vertical offset counted twice: offsets of 10, 5 and 20
		// give 10 + 10 + 20 = 40.
		return Math.abs(first.method_10263() - second.method_10263()) + 2 * Math.abs(first.method_10264() - second.method_10264()) + Math.abs(first.method_10260() - second.method_10260());
	}
}
