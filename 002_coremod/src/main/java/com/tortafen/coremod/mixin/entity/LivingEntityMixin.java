package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.threading.IThreadedMoveEntity;
import com.tortafen.coremod.entity.threading.MoveData;
import com.tortafen.coremod.entity.threading.MoveThread;
import com.tortafen.coremod.world.ChunkCache;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Living entities travel on the MoveThread and meanwhile read the world through their own
 * ChunkCache (see EntityMixin).
 */
@Mixin(value = class_1309.class)
public abstract class LivingEntityMixin implements IThreadedMoveEntity {

    @Unique
    class_1309 self = (class_1309) (Object) this;

    @Unique
    boolean isPlayer = (Object) this instanceof class_1657;

    /**
     * Made once with the entity, whose world is set by then, so both threads read the same cache.
     */
    @Unique
    private final ChunkCache cache = new ChunkCache(self.field_6002);

    /**
     * Hands travel to MoveThread only on the server, for non-players older than 5 ticks.
     * Everything else travels inline.
     */
    @Redirect(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;travel(Lnet/minecraft/world/phys/Vec3;)V"))
    public void OnTravelRequest(class_1309 entity, class_243 travelVec) {
        // If any of these fails, travel runs inline on this thread.
        if (ConfigurationCache.multiEntities && !this.isPlayer && !self.field_6002.field_9236 && self.field_6012 > 5) {
            // The call returns at once, so aiStep goes on before the move has been made.
            MoveThread.enqueMove(new MoveData(this, travelVec));
        } else {
            self.method_6091(travelVec);
        }
    }

    @Override
    public void callTravel(MoveData data) {
        // data.entity is not read here; this entity always travels itself.
        self.method_6091(data.moveVec);
    }

    @Override
    public boolean shouldRun() {
        return self.method_5805();
    }

    @Override
    public void setMultiMovement(final boolean enable) {
        // Multi-threaded movement is toggled through isPlayer, as in the Forge build.
        isPlayer = !enable;
    }

    @Override
    public ChunkCache getCache() {
        return cache;
    }
}
