// Stand-in for Minecraft's PathNavigation: finds paths for a mob; here every path leads straight to the block asked for.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
	protected final Mob mob;
	protected final Level level;

	public PathNavigation(Mob mob, Level level) {
		this.mob = mob;
		this.level = level;
	}

	/** A path to the block containing the point; accuracy is not used. */
	public Path m_26524_(double x, double y, double z, int accuracy) {
		return new Path(new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)));
	}
}
