package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.IUpdateRangeEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Entity.class)
public abstract class EntityUpdateMixin implements IUpdateRangeEntity {
	@Unique private int rangeUpdateCounter = 0; //the counter that tracks the range update interval of this entity
	@Unique private int rangeUpdateInterval = 0; //the interval between range updates
	@Unique private int updateCounter = 0; //the counter that tracks the update interval of this entity
	@Unique private int updateInterval = 0; //the interval between updates
	@Unique private int timeTillEffect = 1000; //remaining time the entity keeps updating at full speed after moving out of range
	@Unique private final Entity self = (Entity) (Object) this; //the entity cast as an Entity
	@Unique private int requiresUpdates = -1; //does this entity need realtime updates? 1 for true 0 for false -1 for don't know
	@Unique private int trackingRange = 0; //the tracking range of the entity

	/**
	 * Is this entity in range of the player for a position update?
	 */
	@Override
	public boolean inUpdateRange() {
		// Only entities known not to need realtime updates are throttled; the first call
		// classifies and returns true.
		if(requiresUpdates != -1 && requiresUpdates != 1) { //do we know if we require realtime updates yet?
			doRangeUpdate();
			return shouldUpdate(); //check last range update if we should update this tick
		}
		if(requiresUpdates == -1) {
			//ender dragons, players and excluded mobs always update at full speed
			if(self instanceof EnderDragon || ConfigurationCache.excludedTickDistanceMobs.contains(ForgeRegistries.ENTITY_TYPES.getKey(self.m_6095_())) || self instanceof Player) {
				requiresUpdates = 1;
			} else requiresUpdates = 0;
			// The tracking range is read once, at classification, and reused by every later range
			// update.
			trackingRange = self.m_6095_().m_20681_();
		}
		return true;
	}

	/**
	 * Increment the update counter and check if it is time to update
	 * This is so we catch in between range updates and still update on time, while being able to efficiently cull and catch up ticks
	 * @return true if it is time to update
	 */
	private boolean shouldUpdate() {
		updateCounter++;
		if(updateCounter < updateInterval) return false;

		updateCounter = 0;
		return true;
	}

	/**
	 * Calculate the update interval, range update interval and distance to the closest player
	 */
	private void doRangeUpdate() {
		rangeUpdateCounter++;
		// Interval 0 recomputes on every call; the first call after classification recomputes
		// right away.
		if(rangeUpdateCounter < rangeUpdateInterval) return;
		rangeUpdateCounter = 0;

		//get the distance to the closest player
		int playerDist = Integer.MAX_VALUE;
		for(Player player : self.m_9236_().m_6907_()) {
			int xDiff = Math.abs(self.m_146903_() - player.m_146903_());
			int yDiff = Math.abs(self.m_146904_() - player.m_146904_());
			int zDiff = Math.abs(self.m_146907_() - player.m_146907_());
			int dist = xDiff + (yDiff * 2) + zDiff;
			if(dist < playerDist) playerDist = dist;
		}

		//no players in the level: stop updates unless the chunk is force-ticked
		if(playerDist == Integer.MAX_VALUE) { //check again in 40 ticks
			rangeUpdateInterval = 40;
			updateInterval = Integer.MAX_VALUE;
			// Entities in force-ticked chunks keep updating each tick even with no player present.
			if(((ServerLevel)self.m_9236_()).m_7726_().f_8325_.f_140145_.m_183913_(self.m_146902_().m_45588_())) updateInterval = 0;
			return;
		}
		// e.g. distance 40 gives a range update every 10 calls, and 100 or more caps it at 20.
		rangeUpdateInterval = Math.min(20, playerDist >> 2); //range update at most every 20 ticks, otherwise a quarter of the distance
		// With tracking 10 and reduction 2: (80-128)>>1 is negative, so 0; at distance 200 it
		// gives 36.
		updateInterval = Math.max(0, (playerDist - ((Math.max(trackingRange, 4) - ConfigurationCache.entityUpdateDistanceReduction) * 16)) >> 1); //subtract the reduced tracking range in blocks off the distance and halve it to get the update interval. There is a minimum tracking range of 4
		//stop entity updates beyond the reduced tracking range plus 4 chunks
		if(playerDist > ((Math.max(0, trackingRange - ConfigurationCache.entityUpdateDistanceReduction) + 4) * 16)) updateInterval = Integer.MAX_VALUE;
		if(updateInterval > 0) {
			//keep updating at full speed for a while before slowing down
			if(timeTillEffect > 0) {
				updateInterval = 0;
				// Counts down by range-update ticks, so full speed lasts about 1000 ticks after
				// leaving close range.
				timeTillEffect -= rangeUpdateInterval;
			}
		} else timeTillEffect = 1000;
	}

	/**
	 * Returns true when the entity updated on the last check
	 *
	 * @return true when the update counter was just reset
	 */
	@Override
	public boolean didUpdate() {
		// Also true right after classification, before any update has been counted.
		return updateCounter == 0;
	}
}
