// Stand-in for Minecraft's CrashReportCategory: a named section of a crash report, keeping its details.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class CrashReportCategory {
	private final String name;
	private final Map<String, Object> details = new LinkedHashMap<>();

	public CrashReportCategory(String name) {
		this.name = name;
	}

	public CrashReportCategory m_128159_(String name, Object detail) {
		details.put(name, detail);
		return this;
	}

	/** Adds the block's position and state to the section. */
	public static void m_178950_(CrashReportCategory category, Level level, BlockPos pos, BlockState state) {
		// Level is unused; Minecraft formats location with it.
		category.m_128159_("Block", state);
		category.m_128159_("Block location", pos);
	}
}
