package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.Performant;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ServerEntity.class, priority = 998)
public class TrackedEntityMixin {
    @Shadow private int f_8521_; //counter that tracks if a change to the entities variables should be synced to the client
    @Shadow private List<Entity> f_8523_; //list of passengers

	@Inject(method = "<init>", at = @At("RETURN"))
	public void OnInitTrackedEntity(ServerLevel world, Entity entity, int updateInterval, boolean trackDelta, Consumer<Packet<?>> sender, CallbackInfo callbackInfo) {
		//set to some random value to even out network load
		f_8521_ = Performant.rand.nextInt(updateInterval);
	}

	@Redirect(method = "sendChanges", at = @At(value = "INVOKE", target = "Ljava/util/List;equals(Ljava/lang/Object;)Z"))
	public boolean onCheckPassengers(List passengers, Object lastPassengers) {
		// Identity is checked first to skip the element-wise equals.
		if (passengers == lastPassengers) return true; //passengers haven't changed since we last synced them
		boolean result = passengers.equals(lastPassengers);
		//store the equal list so the next check succeeds on identity alone
		if(result) f_8523_ = passengers;
		return result;
	}
}
