/*
 * Collects tick timing samples per entity and per block entity in two shared static maps, and
 * prints them as paged, clickable chat reports. addEntityReport and addTileEntityReport either
 * merge a new ReportData into the existing entry for the same key or store it as is.
 * reportEntities and reportTileEntities copy the map values and sort them by totalTickTime,
 * highest first. Each call sends up to five lines starting at a given index, so a report shows
 * only what the add methods gathered before it ran.
 */
package com.tortafen.coremod.commands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ReportData {
	/**
	 * Keyed by the value m_20148_ returns for the entity, with one merged ReportData per key.
	 */
	public static HashMap<UUID, ReportData> entityReport = new HashMap<UUID, ReportData>();
	/**
	 * Keyed by block position plus level, so the same position in two levels gives two separate
	 * entries.
	 */
	public static HashMap<WorldPos, ReportData> tileEntityReport = new HashMap<WorldPos, ReportData>();

	private static class WorldPos{
		public WorldPos(BlockPos pos, Level world) {
			this.pos = pos;
			this.world = world;
		}

		public final BlockPos pos;
		public final Level world;

		@Override
		public int hashCode() {
			// Hashes on the position only, so keys in different levels at the same position share
			// a bucket and equals tells them apart.
			return pos.hashCode();
		}

		@Override
		public boolean equals(Object other) {
			if (other == this) return true;
			if (!(other instanceof WorldPos otherPos)) return false;
			if (!pos.equals(otherPos.pos)) return false;
			// Levels are compared by reference, not with equals.
			return world == otherPos.world;
		}
	}

	public LivingEntity entity;
	public Goal lagGoal;
	/**
	 * Running sum of every merged sample, and the sort key for both reports.
	 */
	public int totalTickTime = 0;
	/**
	 * The part of the tick time spent in goals, which the entity report turns into a percentage.
	 */
	public int goalTime = 0;

	public BlockEntity te;
	public Level world;

	public int getTotelTickTime() {
		return totalTickTime;
	}

	/**
	 * The first sample for an entity is stored itself, so later merges change that same object.
	 */
	public static void addEntityReport(Entity entity,ReportData data){
		var oldEntityData = entityReport.get(entity.m_20148_());
		if(oldEntityData != null){
			// This test runs before the sum, so a new goal must beat the running total and not
			// just the last sample. For example, with 40 stored, a sample of 50 takes over the
			// goal and the total becomes 90, while a sample of 30 keeps the old goal. An entry
			// with no goal takes the sample's goal, even if that is null.
			if(oldEntityData.goalTime < data.goalTime || oldEntityData.lagGoal == null){
				oldEntityData.lagGoal = data.lagGoal;
			}
			oldEntityData.goalTime += data.goalTime;
			oldEntityData.totalTickTime += data.totalTickTime;
		}else{
			entityReport.put(entity.m_20148_(), data);
		}
	}

	public static void addTileEntityReport(BlockEntity te,ReportData data){
		// A new key is built for both the lookup and the insert, and matching relies on
		// WorldPos.equals.
		var oldEntityData = tileEntityReport.get(new WorldPos(te.m_58899_(),te.m_58904_()));
		if(oldEntityData != null){
			// Block entity merges add only tick time, so goal fields in later samples are ignored.
			oldEntityData.totalTickTime += data.totalTickTime;
		}else{
			tileEntityReport.put(new WorldPos(te.m_58899_(),te.m_58904_()), data);
		}
	}

	/**
	 * Filled with the dimension id and three integer coordinates, then run when the position text
	 * is clicked.
	 */
	private static final String TP_COMMAND = "/execute as @s in %s run tp %d %d %d";

	/**
	 * Report top offending entity that was loadbalanced.
	 */
	public static void reportEntities(CommandSourceStack source,int startIndex){
		if(entityReport.isEmpty()){
			source.m_288197_(() -> Component.m_237113_("Result is empty, no AI was throttled or startGatherData command was not run yet. Server may not have reached the configured lag threshold before loadbalancing.").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.BLUE))), false);
			return;
		}
		// Sorting a copy lets dropped entries be removed without touching the map, which keeps
		// them.
		var sortedData = new ArrayList<ReportData>(entityReport.values());
		sortedData.sort(Comparator.comparingInt(ReportData::getTotelTickTime).reversed());
		int i = 0;
		int skipped = 0;
		// Shows at most five entries from startIndex. A startIndex at or past the list size prints
		// nothing and no link.
		for(i = startIndex;i<startIndex+5 && i<sortedData.size();i++){
			var data = sortedData.get(i);
			// A failing entry is removed from the copy and i steps back, so the next entry moves
			// into the same slot and the page can still fill five lines.
			if (!data.entity.m_6084_()) {
				sortedData.remove(i);
				i--;
				skipped++;
				continue;
			}
			// Time is totalTickTime scaled by one millionth and truncated, so 2,500,000 prints as
			// 2. The goal share is goalTime * 100 / totalTickTime in long arithmetic, so 300 of
			// 1200 prints 25. It is blank when no goal is set.
			source.m_288197_(() -> {
				return Component
				.m_237113_(" Time:").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.DARK_GREEN)))
				.m_7220_(Component
					.m_237113_("" + (int)(data.totalTickTime * 1e-6))
					.m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.WHITE))))
				.m_7220_(Component
					.m_237113_(" Entity:").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.DARK_GREEN))))
				.m_7220_(Component
					.m_237113_(data.entity.m_6095_().m_20676_().getString())
					.m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.WHITE))))
				.m_7220_(Component
					.m_237113_(" pos:").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.DARK_GREEN))))
				.m_7220_(Component
					.m_237113_(data.entity.m_20183_().toString()).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.YELLOW)).m_131136_(true)
						.m_131142_(new ClickEvent(
								ClickEvent.Action.RUN_COMMAND,
								String.format(TP_COMMAND,data.entity.m_9236_().m_46472_().m_135782_().toString(),(int)data.entity.m_20182_().m_7096_(),(int)data.entity.m_20182_().m_7098_(),(int)data.entity.m_20182_().m_7094_())
						))))
				.m_7220_(Component
						.m_237113_("AITask:").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.DARK_GREEN))))
				.m_7220_(Component
						.m_237113_(data.lagGoal == null ? "" : data.lagGoal.toString()+ " %:" + (data.goalTime * 100L / data.totalTickTime)).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.WHITE))));
			}, false);
		}
		// i now points past the last entry shown in this pruned copy; the next call rebuilds the
		// full list, so the link resumes at i + skipped.
		if(i < sortedData.size()) {
			// The link appears only when the pruned copy still holds entries past this page.
			source.m_243053_(Component.m_237113_("next ---->").m_6270_(Style.f_131099_.m_131136_(true)
					.m_131142_(new ClickEvent(
							ClickEvent.Action.RUN_COMMAND,
							String.format("/performant reportEntities %d",i + skipped)
					))));
		}
	}

	public static void reportTileEntities(CommandSourceStack source,int startIndex){
		if(tileEntityReport.isEmpty()){
			source.m_288197_(() -> Component.m_237113_("Result is empty, no Tileentity was throttled or startGatherData command was not run yet. Server may not have reached the configured lag threshold before loadbalancing.").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.BLUE))), false);
			return;
		}
		// Uses the same copy, sort and page scheme as reportEntities.
		var sortedData = new ArrayList<ReportData>(tileEntityReport.values());
		sortedData.sort(Comparator.comparingInt(ReportData::getTotelTickTime).reversed());
		int i = 0;
		int skipped = 0;
		for(i = startIndex;i<startIndex+5 && i<sortedData.size();i++){
			var data = sortedData.get(i);
			// Here an entry is dropped when m_58901_ returns true, the opposite sense of the
			// entity check.
			if (data.te.m_58901_()) {
				sortedData.remove(i);
				i--;
				skipped++;
				continue;
			}
			// The name is built with m_237115_ from the block's key rather than as plain text, and
			// tick time is printed raw, without the scaling used for entities.
			source.m_288197_(() -> {
				return Component
					.m_237113_("Tileentity: ").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.DARK_GREEN)))
					.m_7220_(Component
						.m_237115_(data.te.m_58900_().m_60734_().m_7705_())
						.m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.WHITE))))
					.m_7220_(Component
						.m_237113_(" pos:").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.DARK_GREEN)))
					.m_7220_(Component
								.m_237113_(data.te.m_58899_().toString()).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.YELLOW)).m_131136_(true)
								.m_131142_(new ClickEvent(
										ClickEvent.Action.RUN_COMMAND,
										String.format(TP_COMMAND, data.world.m_46472_().m_135782_().toString(),data.te.m_58899_().m_123341_(),data.te.m_58899_().m_123342_(),data.te.m_58899_().m_123343_())
								)))))
					.m_7220_(Component
						.m_237113_(" tickTime:").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.DARK_GREEN)))
						.m_7220_(Component
							.m_237113_("" + data.totalTickTime)));
			}, false);
		}
		if(i < sortedData.size()) {
			// Adding skipped makes the next index point into the unpruned list that the next call
			// rebuilds.
			source.m_243053_(Component.m_237113_("next ---->").m_6270_(Style.f_131099_.m_131136_(true)
					.m_131142_(new ClickEvent(
							ClickEvent.Action.RUN_COMMAND,
							String.format("/performant reportTileEntities %d",i + skipped)
					))));

		}
	}
}
