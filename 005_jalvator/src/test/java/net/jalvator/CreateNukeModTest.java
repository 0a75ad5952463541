/*
 * Drives the create_nuke mod through Host and one Server shared by every test. It checks registry
 * and creative tab contents, a nuke that fires some ticks after a neighbour powers it, and the
 * radioactive items on server and client levels. Mod and server are set up once for the whole
 * class, so tests see each other's world changes; each test therefore uses its own positions and
 * players.
 */
package net.jalvator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Host;
import standin.Server;

class CreateNukeModTest {
	@TempDir
	static Path gameDir;
	static Host.LoadedMod mod;
	static Server server;

	@BeforeAll
	static void start() throws Exception {
		Host.gameDir = gameDir;
		mod = Host.load(CreateNukeMod.class);
		server = Host.startServer(false);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	static ResourceLocation id(String path) {
		return new ResourceLocation("create_nuke", path);
	}

	/**
	 * Keeps only the ids whose namespace is create_nuke and returns their paths in the registry's
	 * own order, so the list assertions below also check the order of registration.
	 */
	static List<String> paths(Iterable<ResourceLocation> ids) {
		return java.util.stream.StreamSupport.stream(ids.spliterator(), false).filter(i -> i.m_135827_().equals("create_nuke")).map(ResourceLocation::m_135815_).collect(Collectors.toList());
	}

	@Test
	void registersBlocksItemsSoundsAndTab() {
		assertEquals("create_nuke", mod.modId());
		assertEquals(List.of("radioactive_slag", "nuke"), paths(ForgeRegistries.BLOCKS.getKeys()));
		// incomplete_nuke is registered last and, unlike the other five, is left out of the tab
		// entries checked below.
		assertEquals(List.of("uranium", "plutonium", "nuke_core", "radioactive_slag", "nuke", "incomplete_nuke"), paths(ForgeRegistries.ITEMS.getKeys()));
		assertEquals(List.of("concussion", "nuke_explode"), paths(ForgeRegistries.SOUND_EVENTS.getKeys()));
		assertEquals(id("nuke_explode"), ForgeRegistries.SOUND_EVENTS.getValue(id("nuke_explode")).m_11660_());
		// the block items are the item forms of their blocks
		Block nuke = ForgeRegistries.BLOCKS.getValue(id("nuke"));
		assertSame(nuke, ((BlockItem) ForgeRegistries.ITEMS.getValue(id("nuke"))).m_40614_());
		assertSame(ForgeRegistries.ITEMS.getValue(id("nuke")), nuke.m_5456_());

		// The tab's title is checked as the item_group key text, and its icon as the nuke's item.
		CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(id("creative_tab_nuke"));
		assertEquals("item_group.create_nuke.creative_tab_nuke", tab.m_40786_().getString());
		assertSame(nuke.m_5456_(), tab.m_40787_().m_41720_());
		List<String> entries = tab.m_260957_().stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_()).toList();
		assertEquals(List.of("uranium", "plutonium", "nuke_core", "radioactive_slag", "nuke"), entries);
	}

	@Test
	void poweredNukeDetonatesTwentyTicksLater() {
		ServerLevel level = server.m_129783_();
		Block nuke = ForgeRegistries.BLOCKS.getValue(id("nuke"));
		// idle is 990 blocks away along both x and z and is never powered; the end of the test
		// checks that it survives.
		BlockPos pos = new BlockPos(10, 64, -20);
		BlockPos idle = new BlockPos(1000, 64, 1000);
		level.m_7731_(pos, nuke.m_49966_(), 3);
		level.m_7731_(idle, nuke.m_49966_(), 3);
		// Both players stand on the nuke's row along x, at distances 63 and 64, so the edge of the
		// effect range is pinned between those values.
		Player near = new Player(level);
		near.m_6034_(10 + 63, 64, -20);
		Player far = new Player(level);
		far.m_6034_(10 + 64, 64, -20);
		level.m_7967_(near);
		level.m_7967_(far);

		// Powering a neighbour on the east side triggers the nuke; the tick loop counts down once
		// at each tick end, so a 20-tick delay still has 1 left after 19 ticks and nothing has
		// happened yet.
		level.m_7731_(pos.m_121945_(net.minecraft.core.Direction.EAST), Blocks.f_50330_.m_49966_(), 3);
		server.runTicks(19);
		assertSame(nuke, level.m_8055_(pos).m_60734_());
		assertTrue(level.explosions.isEmpty());
		assertTrue(level.sounds.isEmpty());

		// The twentieth tick brings the count to 0: the nuke is gone, one explosion of radius 128
		// with TNT interaction sits at the block's corner coordinates, and both sounds play at the
		// block centre, 10.5, 64.5, -19.5, with volume 5.
		server.tick();
		assertSame(Blocks.f_50016_, level.m_8055_(pos).m_60734_());
		assertEquals(1, level.explosions.size());
		Explosion explosion = level.explosions.get(0);
		assertEquals(List.of(10.0, 64.0, -20.0), List.of(explosion.x, explosion.y, explosion.z));
		assertEquals(128, explosion.radius);
		assertEquals(Level.ExplosionInteraction.TNT, explosion.interaction);
		assertEquals(List.of(id("nuke_explode"), id("concussion")), level.sounds.stream().map(s -> s.sound().m_11660_()).toList());
		assertTrue(level.sounds.stream().allMatch(s -> s.x() == 10.5 && s.y() == 64.5 && s.z() == -19.5 && s.volume() == 5));
		// The near player gets both effects with the values 12000 and 9; the far one gets neither.
		for (MobEffectInstance effect : List.of(near.m_21124_(MobEffects.f_19614_), near.m_21124_(MobEffects.f_19615_))) {
			assertEquals(12000, effect.m_19557_());
			assertEquals(9, effect.m_19564_());
		}
		assertFalse(far.m_21023_(MobEffects.f_19614_) || far.m_21023_(MobEffects.f_19615_));

		// the unpowered nuke is still there
		server.runTicks(40);
		// Forty more ticks show that the queued work ran only once and that the unpowered nuke was
		// left alone.
		assertSame(nuke, level.m_8055_(idle).m_60734_());
		assertEquals(1, level.explosions.size());
	}

	@Test
	void radioactiveItemsHarmHoldersOnTheServerOnly() {
		// Uranium and plutonium call the same procedure, so both go through the same three cases.
		for (String name : List.of("uranium", "plutonium")) {
			Item item = ForgeRegistries.ITEMS.getValue(id(name));
			Player holder = new Player(server.m_129783_());
			// On the server level a single call gives the holder both effects with the value 50.
			new ItemStack(item).m_41666_(holder.m_9236_(), holder, 0, false);
			assertEquals(50, holder.m_21124_(MobEffects.f_19615_).m_19557_());
			assertEquals(50, holder.m_21124_(MobEffects.f_19614_).m_19557_());

			// A player on a client level gets nothing, which shows the effects are applied on the
			// server only.
			Player client = new Player(new ClientLevel());
			new ItemStack(item).m_41666_(client.m_9236_(), client, 0, false);
			assertNull(client.m_21124_(MobEffects.f_19615_));
			assertNull(client.m_21124_(MobEffects.f_19614_));
			// no holder: nothing to harm
			new ItemStack(item).m_41666_(server.m_129783_(), null, 0, false);
		}
	}
}
