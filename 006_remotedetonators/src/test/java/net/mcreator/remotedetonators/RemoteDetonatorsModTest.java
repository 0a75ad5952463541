/*
 * Checks what the remote_detonators mod registers and writes at load: nine items in a fixed order,
 * the click sound, the tab, and the common config with its defaults and a comment. It then edits
 * that config and reloads it to see the new selection text in use, and checks that the td value
 * and the item model property both follow the name set on the stack. The mod is loaded once
 * without a server; the first test starts one of its own.
 */
package net.mcreator.remotedetonators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import net.mcreator.remotedetonators.init.RemoteDetonatorsModItems;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Configs;
import standin.Host;

class RemoteDetonatorsModTest {
	@TempDir
	static Path gameDir;

	@BeforeAll
	static void load() throws Exception {
		Host.gameDir = gameDir;
		Host.load(RemoteDetonatorsMod.class);
	}

	@Test
	void registersItemsSoundTabAndConfig() throws Exception {
		// The same list, in the same order, is expected from the item registry and from the tab,
		// so registry order and tab order must match.
		List<String> items = List.of("hand_detonator", "antenna", "brown_hand_detonator", "red_hand_detonator", "lime_hand_detonator", "green_hand_detonator",
				"purple_hand_detonator", "pink_hand_detonator", "yellow_hand_detonator");
		assertEquals(items, ForgeRegistries.ITEMS.getKeys().stream().filter(id -> id.m_135827_().equals("remote_detonators")).map(ResourceLocation::m_135815_).toList());
		assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(ResourceLocation.parse("remote_detonators:click")));
		CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(ResourceLocation.parse("remote_detonators:remote_detonators"));
		assertEquals(items, tab.m_260957_().stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_()).toList());
		assertSame(RemoteDetonatorsModItems.LIME_HAND_DETONATOR.get(), tab.m_40787_().m_41720_());

		Path file = gameDir.resolve("config/remote_detonators-common.toml");
		CommentedConfig config = new TomlParser().parse(Files.readString(file));
		// These are the defaults written to the generated file: both detonation options false,
		// plus the two display texts.
		assertEquals(List.of(false, false, "Target Selected", "Detonated"), List.of(config.get("Detonation.Redstone Dust Mode"), config.get("Detonation.Right Click Target?"),
				config.get(List.of("Display Text", "Target Text")), config.get(List.of("Display Text", "Triggered Text"))));
		assertEquals("Text that appears when you select a target", config.getComment(List.of("Display Text", "Target Text")));

		// the edited file is read again, and the next selection shows the new text
		Files.writeString(file, Files.readString(file).replace("\"Target Selected\"", "\"Locked on\""));
		Configs.reload("remote_detonators");
		Player player = new Player(Host.startServer(false).m_129783_());
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(RemoteDetonatorsModItems.HAND_DETONATOR.get()));
		BlockPos pos = new BlockPos(3, 60, 3);
		player.m_21120_(InteractionHand.MAIN_HAND).m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(3, 60, 3), Direction.UP, pos, false)));
		assertEquals("Locked on", player.lastMessage.getString());
	}

	@Test
	void triggerDisciplineFollowsTheStackName() {
		ResourceLocation property = ResourceLocation.parse("remote_detonators:hand_detonator_triggerdiscipline");
		ItemStack stack = new ItemStack(RemoteDetonatorsModItems.HAND_DETONATOR.get());
		// Only the exact bracketed, capitalised name gives 1; the name without brackets or in
		// lower case gives 0.
		for (String name : List.of("[Trigger Discipline]", "Trigger Discipline", "[trigger discipline]")) {
			stack.m_41714_(Component.m_237113_(name));
			// The per-tick call runs with no world and no holder, and must still update td.
			stack.m_41666_(null, null, 0, true);
			double expected = name.equals("[Trigger Discipline]") ? 1 : 0;
			assertEquals(expected, stack.m_41783_().m_128459_("td"), name);
			// The model property hand_detonator_triggerdiscipline reports the same value as td.
			assertEquals(expected, ItemProperties.m_117829_(stack.m_41720_(), property).m_141951_(stack, null, null, 0), name);
		}
	}
}
