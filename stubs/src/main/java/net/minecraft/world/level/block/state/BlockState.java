// Stand-in for Minecraft's BlockState: a block with its property values; passes the hooks to its block.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
	public boolean m_60795_() {
		return block == Blocks.f_50016_;
	}

	public boolean m_60713_(Block other) {
		return block == other;
	}

	/** The collision shape (plain: none for air, a full block otherwise). */
	public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
		// Here every block except air, water included, collides as a full cube; Minecraft takes
		// each block's own shape.
		return m_60795_() ? Shapes.m_83040_() : Shapes.m_83144_();
	}

	public boolean m_60779_() {
		return false;
	}

	public boolean m_60828_(BlockGetter level, BlockPos pos) {
		return false;
	}

	/** An entity is inside the block (plain: nothing happens). */
	public void m_60682_(Level level, BlockPos pos, Entity entity) {
	}

	/** Forge: whether the block sets entities in it on fire. */
	public boolean isBurning(BlockGetter level, BlockPos pos) {
		return false;
	}

	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;

	public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
	}

	public Block m_60734_() {
		return block;
	}

	public Map<Property<?>, Comparable<?>> m_61148_() {
		return values;
	}

	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		return property.m_61709_().cast(values.get(property));
	}

	/** Throws IllegalArgumentException for a property the block lacks or a value it does not allow. */
	public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
		if (!property.m_6908_().contains(value))
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, changed);
	}

	public void m_60690_(Level level, BlockPos pos, Block neighbourBlock, BlockPos fromPos, boolean moving) {
		block.m_6861_(this, level, pos, neighbourBlock, fromPos, moving);
	}

	public int m_60746_(BlockGetter level, BlockPos pos, Direction direction) {
		return block.m_6378_(this, level, pos, direction);
	}

	public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
	}

	/**
	 * Each setter call builds a new object, so states here are compared by block and values;
	 * Minecraft keeps one shared instance for each state.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof BlockState s && s.block == block && s.values.equals(values);
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(block) * 31 + values.hashCode();
	}

	@Override
	public String toString() {
		return block + (values.isEmpty() ? "" : values.toString());
	}
}
