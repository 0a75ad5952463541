// Stand-in for Minecraft's Shapes: the empty shape, the full block and box shapes, and the overlap test.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class Shapes {
	private static final VoxelShape EMPTY = new VoxelShape(List.of());
	private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

	public static VoxelShape m_83040_() {
		return EMPTY;
	}

	public static VoxelShape m_83144_() {
		return BLOCK;
	}

	public static VoxelShape m_83064_(AABB box) {
		return new VoxelShape(List.of(box));
	}

	/** Whether the shapes joined by op cover any space (checked box against box). */
	public static boolean m_83157_(VoxelShape first, VoxelShape second, BooleanOp op) {
		for (AABB a : first.boxes)
			for (AABB b : second.boxes)
				if (op.m_82701_(true, a.m_82381_(b)))
					return true;
		return false;
	}
}
