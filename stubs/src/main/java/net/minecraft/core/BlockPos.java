// Stand-in for Minecraft's BlockPos: a block position; MutableBlockPos is the reusable variant.
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
	public BlockPos(Vec3i pos) {
		this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
	}

	/** The block containing the point. */
	public static BlockPos m_274561_(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public BlockPos m_121945_(Direction direction) {
		return new BlockPos(x + direction.m_122429_(), y + direction.m_122430_(), z + direction.m_122431_());
	}

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	/** The block containing the given point. */
	public static BlockPos m_274446_(Position pos) {
		return new BlockPos(Mth.m_14107_(pos.m_7096_()), Mth.m_14107_(pos.m_7098_()), Mth.m_14107_(pos.m_7094_()));
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			super(0, 0, 0);
		}

		public MutableBlockPos m_122178_(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		/** Sets the position from coordinates given in the rotated frame of the axis cycle. */
		public MutableBlockPos m_122139_(AxisCycle cycle, int x, int y, int z) {
			int[] in = { x, y, z };
			int[] out = new int[3];
			for (Direction.Axis axis : Direction.Axis.values())
				out[cycle.m_7314_(axis).ordinal()] = in[axis.ordinal()];
			return m_122178_(out[0], out[1], out[2]);
		}
	}
}
