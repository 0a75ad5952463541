package com.tortafen.coremod.mixin.world.chunk;

import com.tortafen.coremod.world.IBroadCastingHolder;
import com.tortafen.coremod.world.IBroadCastingSource;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Queues the holder with its level's chunk source on the first block or light change, so the
 * replaced tickChunks broadcasts only holders with changes. The queued flag stays set until the
 * broadcast pass calls resetBroadCast, so a holder is queued at most once per pass.
 */
@Mixin(ChunkHolder.class)
public abstract class ChunkHolderMixin implements IBroadCastingHolder {
	@Shadow @Nullable public abstract LevelChunk m_140085_();

	/**
	 * One flag per holder. Only resetBroadCast clears it, so without that reset the holder is
	 * never queued again.
	 */
	@Unique private boolean queuedForBroadCast = false;

	@Override
	public void resetBroadCast() {
		queuedForBroadCast = false;
	}

	@Inject(method = "blockChanged", at = @At("RETURN"))
	private void onBlockChanged(BlockPos pos, CallbackInfo ci) {
		// At RETURN, so the holder is queued after the change has been recorded.
		queueBroadCast();
	}

	@Inject(method = "sectionLightChanged", at = @At("RETURN"))
	private void onLightChanged(LightLayer type, int sectionY, CallbackInfo ci) {
		queueBroadCast();
	}

	@Unique
	private void queueBroadCast() {
		if (queuedForBroadCast) return;
		// Changes are only recorded for ticking chunks, and only those get broadcast.
		LevelChunk chunk = m_140085_();
		// With a null chunk, or when m_62953_ is not a ServerLevel, nothing is queued and the flag
		// stays clear, so the next change tries again.
		if (chunk != null && chunk.m_62953_() instanceof ServerLevel level) {
			queuedForBroadCast = true;
			((IBroadCastingSource) level.m_7726_()).addToBroadCast((ChunkHolder) (Object) this);
		}
	}
}
