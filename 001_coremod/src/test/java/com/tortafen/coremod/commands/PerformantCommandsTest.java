/*
 * Tests the /performant commands end to end. Host loads Performant and starts one server for the
 * whole class, and each test builds a command source, runs command text through server.runCommand,
 * then checks the returned count, the feedback lines and their click events. Report entries are
 * put straight into ReportData through addEntityReport and addTileEntityReport. The report lists
 * and ConfigurationCache.generateReport are static and shared across tests, so each test that
 * reads a report first runs startGatherData, which clears both lists.
 */
package com.tortafen.coremod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortafen.coremod.config.ConfigurationCache;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Server;

/**
 * Runs /performant command text through the dispatcher the server filled at "register commands".
 */
class PerformantCommandsTest {
	@TempDir
	static Path gameDir;
	static Server server;
	static final Level level = new Level(false);

	@BeforeAll
	static void start() throws Exception {
		// The game directory must be set before the mod loads, since constructing Performant reads
		// or writes its config file there.
		Host.gameDir = gameDir;
		Host.load("com.tortafen.coremod.Performant");
		server = Host.startServer(true);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/** A player on the server's operator list, whose source is below permission level 4. */
	static CommandSourceStack operator() {
		Player player = new Player(level);
		server.m_6846_().operators.add(player.m_36316_());
		return new CommandSourceStack(player, 2);
	}

	static List<String> texts(CommandSourceStack source) {
		// getString flattens each component and its siblings into plain text, so the assertions
		// compare whole lines.
		return source.feedback.stream().map(Component::getString).toList();
	}

	/** The click event of the first part of the line that has one. */
	static ClickEvent click(Component line) {
		if (line.m_7383_().m_131182_() != null)
			return line.m_7383_().m_131182_();
		// Searches the siblings depth first and gives null when no part carries a click event.
		return line.m_7360_().stream().map(PerformantCommandsTest::click).filter(c -> c != null).findFirst().orElse(null);
	}

	static void gather(CommandSourceStack source) throws Exception {
		// runCommand returns the command's result, so 1 here also proves the operator source
		// passed the precondition.
		assertEquals(1, server.runCommand(source, "performant startGatherData"));
	}

	@Test
	void entityReportPagesByTickTimeAndSkipsDeadEntities() throws Exception {
		// Added before startGatherData so the check below proves that an earlier entry is dropped.
		ReportData.addEntityReport(new Player(level), new ReportData());
		CommandSourceStack op = operator();
		gather(op);
		assertTrue(ConfigurationCache.generateReport);
		assertTrue(ReportData.entityReport.isEmpty(), "earlier reports are dropped");

		Goal goal = new Goal() {
			@Override
			public boolean m_8036_() {
				return true;
			}

			@Override
			public String toString() {
				return "LookGoal";
			}
		};
		// Milliseconds 1.5..7.5 (shown cut to whole ms) added out of order; the cheapest one is dead.
		for (int ms : new int[] {3, 7, 1, 5, 2, 6, 4}) {
			LivingEntity entity = new LivingEntity(new EntityType<>("entity.test.mob" + ms), level) {
			};
			// With ms 3 the position is (3.5, 64, -3.5): the report line's BlockPos is x=3, z=-4,
			// while the asserted teleport link reads 3 64 -3.
			entity.m_6034_(ms + 0.5, 64, -ms - 0.5);
			if (ms == 1)
				entity.m_142687_(Entity.RemovalReason.KILLED);
			ReportData data = new ReportData();
			data.entity = entity;
			data.totalTickTime = ms * 1_000_000 + 500_000;
			data.lagGoal = goal;
			// A goal time of a quarter of the tick shows as %:25; for ms 3 that is 875,000 of
			// 3,500,000 ns.
			data.goalTime = data.totalTickTime / 4;
			ReportData.addEntityReport(entity, data);
		}

		CommandSourceStack source = operator();
		server.runCommand(source, "performant reportEntities");
		List<String> page = texts(source);
		// Five entries, mob7 down to mob3 by tick time, followed by the next link.
		assertEquals(6, page.size());
		for (int line = 0; line < 5; line++) {
			int ms = 7 - line;
			assertEquals(" Time:" + ms + " Entity:entity.test.mob" + ms + " pos:BlockPos{x=" + ms + ", y=64, z=" + (-ms - 1) + "}AITask:LookGoal %:25", page.get(line));
			assertEquals("/execute as @s in minecraft:overworld run tp " + ms + " 64 " + (-ms), click(source.feedback.get(line)).m_130623_());
		}
		assertEquals("next ---->", page.get(5));
		ClickEvent next = click(source.feedback.get(5));
		assertEquals(ClickEvent.Action.RUN_COMMAND, next.m_130622_());
		// The link's start index is 5, the place right after the five entries shown.
		assertEquals("/performant reportEntities 5", next.m_130623_());

		// Clicking the link: the last live entry, then the dead one is skipped and no link follows.
		CommandSourceStack second = operator();
		server.runCommand(second, next.m_130623_());
		// Sorted by time, index 5 holds mob2 at 2.5 ms and index 6 holds the killed mob1 at 1.5
		// ms.
		assertEquals(1, second.feedback.size());
		assertTrue(texts(second).get(0).startsWith(" Time:2 Entity:entity.test.mob2 "));
	}

	@Test
	void tileEntityReportSkipsRemovedBlockEntities() throws Exception {
		gather(operator());
		for (int i = 1; i <= 7; i++) {
			String key = "block.test.machine" + i;
			Block block = new Block(BlockBehaviour.Properties.m_284310_()) {
				@Override
				public String m_7705_() {
					// This key becomes the block's name in the report line, as the assertion on
					// machine7 shows.
					return key;
				}
			};
			BlockEntity te = new BlockEntity(new BlockPos(i, 70, 0), block.m_49966_());
			te.m_142339_(level);
			// Block entity 6 is marked removed before it is added, so the report skips it.
			if (i == 6)
				te.m_7651_();
			ReportData data = new ReportData();
			data.te = te;
			data.world = level;
			// Tick times of 1,000 to 7,000 ns are printed unscaled after "tickTime:".
			data.totalTickTime = i * 1000;
			ReportData.addTileEntityReport(te, data);
		}

		CommandSourceStack source = operator();
		// The command text keeps its leading slash, the same form the report links carry.
		server.runCommand(source, "/performant reportTileEntities 0");
		List<String> page = texts(source);
		// 7, then 6 is removed, then 5 to 2; the link resumes after the five shown, at the sixth
		// place of the full list, which still holds the removed one.
		assertEquals(List.of(7000, 5000, 4000, 3000, 2000), page.subList(0, 5).stream().map(t -> Integer.parseInt(t.substring(t.lastIndexOf(':') + 1))).toList());
		assertEquals("Tileentity: block.test.machine7 pos:BlockPos{x=7, y=70, z=0} tickTime:7000", page.get(0));
		assertEquals("/execute as @s in minecraft:overworld run tp 7 70 0", click(source.feedback.get(0)).m_130623_());
		assertEquals("/performant reportTileEntities 6", click(source.feedback.get(5)).m_130623_());
	}

	@Test
	void emptyReportsSayHowToFillThem() throws Exception {
		gather(operator());
		CommandSourceStack source = operator();
		server.runCommand(source, "performant reportEntities");
		// A start index of 3 on an empty report still gives only the empty message.
		server.runCommand(source, "performant reportTileEntities 3");
		List<String> texts = texts(source);
		// One line per command, since no next link follows the empty message.
		assertEquals(2, texts.size());
		assertTrue(texts.get(0).startsWith("Result is empty, no AI was throttled or startGatherData command was not run yet."));
		assertTrue(texts.get(1).startsWith("Result is empty, no Tileentity was throttled or startGatherData command was not run yet."));
	}

	@Test
	void onlyOperatorsRunTheCommands() throws Exception {
		// Cleared first, so the assertFalse below shows that the refused startGatherData turned
		// nothing on.
		ConfigurationCache.generateReport = false;
		Player player = new Player(level);
		// The source has level 2 and no operator entry, so every command is refused and returns 0.
		CommandSourceStack source = new CommandSourceStack(player, 2);
		assertEquals(0, server.runCommand(source, "performant startGatherData"));
		assertEquals(0, server.runCommand(source, "performant reportEntities"));
		assertEquals(0, server.runCommand(source, "performant reportTileEntities 5"));
		// The refusal goes to the player's own messages, not to the source's feedback.
		assertTrue(source.feedback.isEmpty());
		assertFalse(ConfigurationCache.generateReport);
		assertEquals(List.of("You need to be OP for this command.", "You need to be OP for this command.", "You need to be OP for this command."),
				player.receivedMessages.stream().map(Component::getString).toList());

		// The server console (permission level 4) needs no operator entry.
		CommandSourceStack console = new CommandSourceStack(null, 4);
		assertEquals(1, server.runCommand(console, "performant startGatherData"));
		// The console's startGatherData turns reports on, which the refused player's attempt did
		// not.
		assertTrue(ConfigurationCache.generateReport);
	}
}
