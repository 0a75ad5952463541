/*
 * Checks that HealthCheckCompatibleUtil.isHealthCacheCompatible accepts a mob type whose class
 * leaves m_7350_ as Mob has it, and rejects types whose mob class declares m_7350_ itself or
 * inherits it from a Mob subclass that does.
 */
package com.tortafen.coremod.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class HealthCheckCompatibleUtilTest {
	/** A modded mob that handles synced data updates itself. */
	static class SyncingMob extends Mob {
		SyncingMob(EntityType<? extends Mob> type, Level level) {
			super(type, level);
		}

		/**
		 * An empty body is enough for the type to be rejected, so the check depends on the method
		 * being declared, not on what it does.
		 */
		public void m_7350_(EntityDataAccessor<?> key) {
		}
	}

	/** Inherits the handler without redefining it. */
	static class InheritingMob extends SyncingMob {
		InheritingMob(EntityType<? extends Mob> type, Level level) {
			super(type, level);
		}
	}

	@Test
	void onlyModdedTypesWithoutTheirOwnSyncedDataHandlerKeepTheHealthCache() {
		Level level = new Level(false);
		EntityType<Mob> plain = new EntityType<>(), syncing = new EntityType<>(), inheriting = new EntityType<>();
		// An anonymous subclass that overrides nothing counts as compatible, so being a subclass
		// of Mob does not by itself reject a type.
		assertTrue(HealthCheckCompatibleUtil.isHealthCacheCompatible(plain, new Mob(plain, level) {
		}));
		assertFalse(HealthCheckCompatibleUtil.isHealthCacheCompatible(syncing, new SyncingMob(syncing, level)));
		// InheritingMob declares nothing itself, so this passes only if the check looks up the
		// class chain and not just at the mob's own class.
		assertFalse(HealthCheckCompatibleUtil.isHealthCacheCompatible(inheriting, new InheritingMob(inheriting, level)));
	}
}
