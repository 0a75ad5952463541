/*
 * Checks that an entity whose type is listed in forbiddenMobs is refused and marked DISCARDED when
 * it is added to a server level. Other types, and the same type added to a client level, are added
 * untouched. Both types are registered under minecraft ids so that the entry minecraft:zombie can
 * match the zombie type by its registry name.
 */
package com.tortafen.coremod.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Server;

class ForbiddenMobsTest {
	@TempDir
	Path gameDir;

	@Test
	void forbiddenMobIsCancelledAndDiscardedOnServerLevelsOnly() throws Exception {
		ModWithConfig.load(gameDir, config -> config.forbiddenMobs = new ArrayList<>(List.of("minecraft:zombie")));
		// The game's own entity types, registered as the game does.
		EntityType<Entity> zombie = new EntityType<>("entity.minecraft.zombie");
		EntityType<Entity> pig = new EntityType<>("entity.minecraft.pig");
		ForgeRegistry<EntityType<?>> types = (ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES;
		types.put(new ResourceLocation("minecraft", "zombie"), zombie);
		types.put(new ResourceLocation("minecraft", "pig"), pig);
		Server server = Host.startServer(false);
		ServerLevel overworld = server.m_129783_();

		Entity forbidden = new Entity(zombie, overworld);
		// addEntity returns false because the join was cancelled.
		assertFalse(server.addEntity(overworld, forbidden));
		// Cancelling is not all: the entity is also removed with reason DISCARDED.
		assertEquals(Entity.RemovalReason.DISCARDED, forbidden.m_146911_());

		Entity allowed = new Entity(pig, overworld);
		assertTrue(server.addEntity(overworld, allowed));
		// A null removal reason means the pig was never removed.
		assertNull(allowed.m_146911_());

		// Level(true) is a client-side level, where the forbidden type is let through.
		Level client = new Level(true);
		Entity onClient = new Entity(zombie, client);
		assertTrue(server.addEntity(client, onClient));
		assertNull(onClient.m_146911_());
		server.stop();
	}
}
