/*
 * Exercises the hand detonators against one shared server level: selecting a target, refusing
 * lower and upper halves, turning a dyed detonator back into a plain one on a water cauldron, the
 * three detonation modes chosen by the common config, and restoring the block below the target
 * together with its block entity data. Test blocks come from block(), and all of them record
 * neighbour signals and users in static lists shared by every test. config() edits the generated
 * TOML and reloads it, so each detonation test sets both options itself before acting.
 */
package net.mcreator.remotedetonators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.remotedetonators.init.RemoteDetonatorsModItems;
import net.mcreator.remotedetonators.network.RemoteDetonatorsModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.Configs;
import standin.Host;
import standin.Server;

class DetonatorTest {
	/**
	 * Its lowercase names are the values the state carries; the selection test shows that only TOP
	 * is accepted as a target.
	 */
	enum Half {
		LOWER, UPPER, TOP;

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	static final EnumProperty<Half> HALF = EnumProperty.m_61587_("half", Half.class);
	/**
	 * POWER is what dust mode raises to 15 and later drops to 0; LEVEL gives blocks without POWER
	 * a property, so their exact states can still be compared.
	 */
	static final IntegerProperty POWER = IntegerProperty.m_61631_("power", 0, 15);
	static final IntegerProperty LEVEL = IntegerProperty.m_61631_("level", 0, 8);
	/** The players that used (right-clicked) a block, in order. */
	static final List<Player> users = new ArrayList<>();
	/** The signals a block saw when a neighbour changed. */
	static final List<Integer> signals = new ArrayList<>();

	/**
	 * Each call builds a new anonymous block with the given property; it logs the signal it sees
	 * on every neighbour change and every player that uses it, and its use always reports SUCCESS.
	 */
	static Block block(net.minecraft.world.level.block.state.properties.Property<?> property) {
		return new Block(BlockBehaviour.Properties.m_284310_()) {
			@Override
			protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
				builder.m_61104_(property);
			}

			@Override
			public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbour, BlockPos from, boolean moving) {
				signals.add(level.m_277086_(pos));
			}

			@Override
			public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
				users.add(player);
				return InteractionResult.SUCCESS;
			}
		};
	}

	@TempDir
	static Path gameDir;
	static Server server;
	static ServerLevel level;

	@BeforeAll
	static void start() throws Exception {
		Host.gameDir = gameDir;
		Host.load(RemoteDetonatorsMod.class);
		server = Host.startServer(false);
		level = server.m_129783_();
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * Rewrites both options in place by key, with \\w+ matching the old true or false, then
	 * reloads through Configs so the mod sees the new values before the next use.
	 */
	static void config(boolean dustMode, boolean rightClick) throws Exception {
		Path file = gameDir.resolve("config/remote_detonators-common.toml");
		Files.writeString(file, Files.readString(file).replaceAll("\"Redstone Dust Mode\" = \\w+", "\"Redstone Dust Mode\" = " + dustMode)
				.replaceAll("\"Right Click Target\\?\" = \\w+", "\"Right Click Target?\" = " + rightClick));
		Configs.reload("remote_detonators");
	}

	static Player holding(Item item) {
		Player player = new Player(level);
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
		return player;
	}

	/** The player uses what is in its main hand on the top of the block. */
	static void use(Player player, BlockPos pos) {
		// The hit lies on the block's top face, at one above its y, not inside the block.
		player.m_21120_(InteractionHand.MAIN_HAND).m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.m_123341_(), pos.m_123342_() + 1, pos.m_123343_()), Direction.UP, pos, false)));
	}

	@Test
	void selectsTarget() {
		Player player = holding(RemoteDetonatorsModItems.HAND_DETONATOR.get());
		ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
		BlockPos pos = new BlockPos(5, 64, -7);
		level.m_7731_(pos, block(LEVEL).m_49966_(), 3);
		// A first use selects the block: its coordinates are stored as doubles under BlockX,
		// BlockY and BlockZ, hasPos is set and the target text is shown.
		use(player, pos);
		CompoundTag tag = stack.m_41783_();
		assertEquals(List.of(5.0, 64.0, -7.0), List.of(tag.m_128459_("BlockX"), tag.m_128459_("BlockY"), tag.m_128459_("BlockZ")));
		assertTrue(tag.m_128471_("hasPos"));
		assertEquals("Target Selected", player.lastMessage.getString());

		// the lower or upper half of a two-block block is refused; another half is taken
		Block door = block(HALF);
		// A fresh player for each half keeps earlier selections out; only TOP ends with hasPos and
		// BlockX set.
		for (Half half : Half.values()) {
			Player other = holding(RemoteDetonatorsModItems.HAND_DETONATOR.get());
			level.m_7731_(pos, door.m_49966_().m_61124_(HALF, half), 3);
			use(other, pos);
			assertEquals(half == Half.TOP, other.m_21120_(InteractionHand.MAIN_HAND).m_41784_().m_128471_("hasPos"), half.toString());
			assertEquals(half == Half.TOP, other.m_21120_(InteractionHand.MAIN_HAND).m_41784_().m_128441_("BlockX"), half.toString());
		}

		// a coloured detonator used on the water cauldron becomes a fresh plain one
		Player dyed = holding(RemoteDetonatorsModItems.RED_HAND_DETONATOR.get());
		ItemStack red = dyed.m_21120_(InteractionHand.MAIN_HAND);
		BlockPos cauldron = new BlockPos(0, 64, 30);
		level.m_7731_(cauldron, Blocks.f_152476_.m_49966_(), 3);
		// The red stack is replaced, not changed: the hand then holds a new plain detonator of
		// count 1 with no tag, after exactly one inventory change.
		use(dyed, cauldron);
		ItemStack plain = dyed.m_21120_(InteractionHand.MAIN_HAND);
		assertNotSame(red, plain);
		assertSame(RemoteDetonatorsModItems.HAND_DETONATOR.get(), plain.m_41720_());
		assertEquals(1, plain.m_41613_());
		assertNull(plain.m_41783_());
		assertEquals(1, dyed.m_150109_().changes());
	}

	@Test
	void detonatesWithRedstoneBlockDustModeOrRightClick() throws Exception {
		config(false, false);
		Player player = holding(RemoteDetonatorsModItems.LIME_HAND_DETONATOR.get());
		ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
		BlockPos target = new BlockPos(40, 70, 40);
		BlockState below = block(LEVEL).m_49966_().m_61124_(LEVEL, 3);
		level.m_7731_(target, block(POWER).m_49966_(), 3);
		level.m_7731_(target.m_121945_(Direction.DOWN), below, 3);
		// Selects the target; the state below it carries LEVEL 3, so the restore can be checked
		// exactly.
		use(player, target);
		// Cleared here so that only signals caused by the detonation are checked.
		signals.clear();
		// The second use hits a different block, so the detonation depends on the stored hasPos,
		// not on where that use lands.
		use(player, new BlockPos(41, 70, 40));
		assertEquals("Detonated", player.lastMessage.getString());
		assertEquals("remote_detonators:click", level.sounds.get(level.sounds.size() - 1).sound().m_11660_().toString());
		assertFalse(stack.m_41783_().m_128471_("hasPos"));
		// With both options off, the block under the target is swapped for the block asserted
		// here, the saved variables report a pending change, and the target sees signal 15.
		assertSame(Blocks.f_50330_, level.m_8055_(target.m_121945_(Direction.DOWN)).m_60734_());
		assertTrue(RemoteDetonatorsModVariables.MapVariables.get(level).m_77764_(), "the old block is saved");
		assertTrue(signals.contains(15), "the target is powered");
		// One tick later the original state, LEVEL 3 included, is back.
		server.tick();
		assertEquals(below, level.m_8055_(target.m_121945_(Direction.DOWN)));
		// No player used the block, because right-click mode is off.
		assertTrue(users.isEmpty());

		// dust mode: the target's power is 15 for 20 ticks; a block without power is left alone
		config(true, false);
		// Select and detonate the same target; in dust mode the block below stays as it was.
		use(player, target);
		use(player, target);
		assertEquals(15, level.m_8055_(target).m_61143_(POWER));
		assertEquals(below, level.m_8055_(target.m_121945_(Direction.DOWN)));
		// Power holds at 15 through 19 ticks and drops to 0 on the twentieth, the same countdown
		// the tick loop gives a 20-tick delay.
		server.runTicks(19);
		assertEquals(15, level.m_8055_(target).m_61143_(POWER));
		server.tick();
		assertEquals(0, level.m_8055_(target).m_61143_(POWER));
		BlockPos plain = new BlockPos(50, 70, 50);
		BlockState unpowered = block(LEVEL).m_49966_();
		level.m_7731_(plain, unpowered, 3);
		// A block without POWER is selected and detonated too, and after 20 ticks its state is
		// unchanged.
		use(player, plain);
		use(player, plain);
		server.runTicks(20);
		assertEquals(unpowered, level.m_8055_(plain));

		// right click: the player uses the target block
		config(false, true);
		use(player, target);
		use(player, target);
		// users is shared and was still empty before this, so this single entry shows that only
		// right-click mode made the player use the target, and only once across the two uses.
		assertEquals(List.of(player), users);
	}

	@Test
	void restoredBlockKeepsItsBlockEntityData() throws Exception {
		// A local block with a block entity, to check that data kept in that entity survives the
		// swap and the restore.
		class Chest extends Block implements EntityBlock {
			Chest() {
				super(BlockBehaviour.Properties.m_284310_());
			}

			@Override
			public BlockEntity m_142194_(BlockPos pos, BlockState state) {
				return new BlockEntity(pos, state);
			}
		}
		config(false, false);
		Player player = holding(RemoteDetonatorsModItems.HAND_DETONATOR.get());
		BlockPos target = new BlockPos(60, 70, 60);
		BlockPos below = target.m_121945_(Direction.DOWN);
		level.m_7731_(target, block(POWER).m_49966_(), 3);
		level.m_7731_(below, new Chest().m_49966_(), 3);
		CompoundTag contents = new CompoundTag();
		contents.m_128359_("Items", "64 diamonds");
		level.m_7702_(below).m_142466_(contents);
		use(player, target);
		use(player, target);
		// After select, detonate and one tick, the restored block entity still holds the Items
		// string.
		server.tick();
		assertEquals("64 diamonds", level.m_7702_(below).m_187480_().m_128461_("Items"));
	}
}
