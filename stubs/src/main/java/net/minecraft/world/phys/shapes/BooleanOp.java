// Stand-in for Minecraft's BooleanOp: how two shapes are joined; only AND (f_82689_) is used.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
	BooleanOp f_82689_ = (a, b) -> a && b;

	boolean m_82701_(boolean first, boolean second);
}
