// Stand-in for Minecraft's LevelAccessor: what procedures get as "world" (reads and sets blocks, finds entities, knows its side).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends EntityGetter, LevelReader {
	boolean m_5776_();

	BlockState m_8055_(BlockPos pos);

	/** The block entity at pos, or null. */
	BlockEntity m_7702_(BlockPos pos);

	boolean m_7731_(BlockPos pos, BlockState state, int flags);

	<T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter);
}
