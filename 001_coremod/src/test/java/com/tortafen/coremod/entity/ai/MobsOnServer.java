package com.tortafen.coremod.entity.ai;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortafen.coremod.config.CommonConfiguration;
import com.tortafen.coremod.event.ModWithConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import standin.Host;
import standin.Server;

/**
 * Loads the mod with a config file, starts a dedicated server and plays its level: mobs added
 * through the server join the level, and each server tick runs both their selectors as
 * Mob.serverAiStep does.
 */
final class MobsOnServer {
	/**
	 * Registered as minecraft:zombie, so config lists that name this id match every mob made by
	 * mob().
	 */
	static final EntityType<Mob> ZOMBIE = new EntityType<>("entity.minecraft.zombie");
	final ServerLevel level = new ServerLevel();
	final Server server;
	private final List<Mob> mobs = new ArrayList<>();

	@SuppressWarnings("unchecked")
	MobsOnServer(Path gameDir, Consumer<CommonConfiguration> settings) throws Exception {
		ModWithConfig.load(gameDir, settings);
		((ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES).put(new ResourceLocation("minecraft", "zombie"), ZOMBIE);
		server = Host.startServer(true);
		// At the END phase, every joined mob runs both selectors once per server tick. Mobs not
		// passed to join are never ticked.
		MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, TickEvent.ServerTickEvent.class, event -> {
			if (event.phase == TickEvent.Phase.END) {
				for (Mob mob : mobs) {
					mob.f_21345_.m_25373_();
					mob.f_21346_.m_25373_();
				}
			}
		});
	}

	/** A zombie with these goals, priority 1, 2, ... in order. */
	Mob mob(Goal... goals) {
		Mob mob = new Mob(ZOMBIE, level) {
		};
		for (int i = 0; i < goals.length; i++) {
			// Priorities start at 1. A lower number wins a shared flag.
			mob.f_21345_.m_25352_(i + 1, goals[i]);
		}
		return mob;
	}

	Mob join(Mob mob) {
		// Fails the test if the server cancels the join, so only mobs in the level are ticked.
		assertTrue(server.addEntity(level, mob));
		mobs.add(mob);
		return mob;
	}
}
