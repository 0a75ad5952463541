package com.tortafen.coremod.mixin.world;

import com.tortafen.coremod.commands.ReportData;
import com.tortafen.coremod.config.ConfigurationCache;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.TickingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Times each block entity's tick for /performant reportTileEntities while startGatherData has
 * turned reports on.
 */
@Mixin(Level.class)
public abstract class BlockEntityTickReportMixin {
	/**
	 * This replaces every tick() call in tickBlockEntities, so the ticker must be ticked on both
	 * paths below.
	 */
	@Redirect(method = "tickBlockEntities", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/entity/TickingBlockEntity;tick()V"))
	private void performant$timeBlockEntityTick(TickingBlockEntity ticker) {
		if (!ConfigurationCache.generateReport) {
			ticker.m_142224_();
			return;
		}
		long preTick = System.nanoTime();
		ticker.m_142224_();
		// Only the tick itself is timed; the lookup below falls outside the measured time.
		preTick = System.nanoTime() - preTick;
		// The ticker only knows its position, so the block entity is looked up there after its tick.
		BlockEntity te = ((Level) (Object) this).m_7702_(ticker.m_142689_());
		// When no block entity is at the position after the tick, nothing is recorded.
		if (te != null) {
			ReportData data = new ReportData();
			// The int cast holds times up to 2,147,483,647 ns.
			data.totalTickTime = (int) preTick;
			data.te = te;
			data.world = te.m_58904_();
			ReportData.addTileEntityReport(te, data);
		}
	}
}
