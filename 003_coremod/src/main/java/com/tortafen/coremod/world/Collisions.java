/*
 * Decides whether a box is free of other entities' boxes and block collision shapes. Entity boxes
 * are collected only when the world is a Level. Block shapes come from a cursor over the box's
 * block range, widened by one block on each side. All shapes go into a single list, and the check
 * answers false as soon as one shape fails m_83281_.
 */
package com.tortafen.coremod.world;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Cursor3D;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.CollisionGetter;
import net.minecraft.world.level.EntityGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Collisions {

	private static final double MOTION_MULT_LENGHT = 1.0E-7D;

	/**
	 * Uses the entity's own current box, so entity must be non-null for this overload.
	 */
	public static boolean hasNoCollisions(Entity entity, Object world) {
		return Collisions.hasNoCollisions(entity, entity.m_20191_(), world);
	}

	public static boolean hasNoCollisions(Entity entity, AABB axisAlignedBB, Object world) {
		return Collisions.hasNoCollisions(entity, axisAlignedBB, e -> true, world);
	}

	public static boolean hasNoCollisions(Entity entity, AABB axisAlignedBB, Predicate<Entity> entityPredicate,
			Object world) {
		// Each bound is nudged by 1.0E-7 and then widened by one block, for example minX 2.0 gives
		// floor(1.9999999) - 1 = 0 and maxX 3.0 gives floor(3.0000001) + 1 = 4, so the cursor
		// covers blocks 0 to 4 inclusive.
		int minX = Mth.m_14107_(axisAlignedBB.f_82288_ - 1.0E-7D) - 1;
		int maxX = Mth.m_14107_(axisAlignedBB.f_82291_ + 1.0E-7D) + 1;
		int minY = Mth.m_14107_(axisAlignedBB.f_82289_ - 1.0E-7D) - 1;
		int maxY = Mth.m_14107_(axisAlignedBB.f_82292_ + 1.0E-7D) + 1;
		int minZ = Mth.m_14107_(axisAlignedBB.f_82290_ - 1.0E-7D) - 1;
		int maxZ = Mth.m_14107_(axisAlignedBB.f_82293_ + 1.0E-7D) + 1;
		// A null entity gets the empty context, so block shapes are taken without any
		// entity-specific rules.
		CollisionContext selectionContext = entity == null ? CollisionContext.m_82749_()
				: CollisionContext.m_82750_(entity);
		Cursor3D cursor = new Cursor3D(minX, minY, minZ, maxX, maxY, maxZ);
		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
		VoxelShape entityVoxelShape = Shapes.m_83064_(axisAlignedBB);

		List<VoxelShape> allCollisionShapes = new ArrayList<>();
		// A null world falls back to the entity's own level, which again needs a non-null entity.
		if (world == null) {
			world = entity.m_9236_();
		}
		// Entity boxes are added only for a Level; the block pass below casts world to
		// CollisionGetter, so any world passed here must be one.
		if (world instanceof Level) {
			allCollisionShapes = new ArrayList<>(getEntityCollisionBoxes(entity, axisAlignedBB, entityPredicate,
					(EntityGetter) world));
		}
		addShapesForBlockCollision(allCollisionShapes, cursor, mutablePos, world,
				selectionContext, entityVoxelShape, axisAlignedBB);

		// Returns true only if every collected shape passes m_83281_, including when nothing was
		// collected.
		for (VoxelShape voxelShape : allCollisionShapes) {
			if (!voxelShape.m_83281_()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Collects the boxes of entities from EntityUtils.getEntities in the box grown by 1.0E-7. The
	 * entity itself is skipped, and so are entities where m_5833_ is true and entities that fail
	 * the pair test or the predicate.
	 */
	public static List<VoxelShape> getEntityCollisionBoxes(@Nullable final Entity entity, final AABB boundingBox,
			Predicate<Entity> entityPredicate, final EntityGetter world) {
		// A box whose m_82309_ is below 1.0E-7 yields an empty list without any lookup.
		if (boundingBox.m_82309_() < 1.0E-7D) {
			return new ArrayList<>();
		} else {
			final List<VoxelShape> result = new ArrayList<>();
			AABB grownBB = boundingBox.m_82400_(1.0E-7D);
			List<Entity> list = EntityUtils.getEntities(world, entity, grownBB, null);

			for (Entity currentEntity : list) {
				if (currentEntity != null) {
					// Without a reference entity, each candidate's own m_5829_ decides; otherwise
					// the reference entity's m_7337_ test is used.
					if (currentEntity != entity && !currentEntity.m_5833_() && (entity == null ? currentEntity.m_5829_()
							: entity.m_7337_(currentEntity))) {
						AABB currentCBB = currentEntity.m_20191_();
						// A null predicate accepts every entity, and hasNoCollisions always passes
						// one that accepts everything.
						if (grownBB.m_82381_(currentCBB) && (entityPredicate == null || entityPredicate.test(currentEntity))) {
							result.add(Shapes.m_83064_(currentCBB));
						}
					}
				}
			}
			return result;
		}
	}

	/**
	 * Walks each cursor position, reads the block state from the chunk it lies in, and appends the
	 * block's world-positioned collision shape when it meets the boundary rules and touches the
	 * box.
	 */
	private static void addShapesForBlockCollision(List<VoxelShape> shapeCollisionList, Cursor3D cubeToCheck,
			BlockPos.MutableBlockPos mutablePos, Object world, CollisionContext selectionContext,
			VoxelShape voxelShapeToCheckForCollisions, AABB originalShape) {
		BlockGetter blockReader = null;
		int blockReaderX = 0;
		int blockReaderZ = 0;

		while (cubeToCheck.m_122304_()) {
			int coordX = cubeToCheck.m_122305_();
			int coordY = cubeToCheck.m_122306_();
			int coordZ = cubeToCheck.m_122307_();
			int numBoundariesTouched = cubeToCheck.m_122308_();

			// Positions where the cursor reports 3 are skipped; 1 requires m_60779_ to be true,
			// and 2 requires the state to be Blocks.f_50110_.
			if (numBoundariesTouched != 3) {
				int chunkX = coordX >> 4;
				int chunkZ = coordZ >> 4;

				// The chunk reader is cached and fetched again only when the column changes; >> 4
				// rounds towards negative infinity, so x = -1 maps to chunk -1 and x = 17 to chunk
				// 1.
				if (blockReader == null || chunkX != blockReaderX || chunkZ != blockReaderZ) {
					blockReader = ((CollisionGetter) world).m_7925_(chunkX, chunkZ);
					blockReaderX = chunkX;
					blockReaderZ = chunkZ;

					// The cached coordinates are already updated when the reader is null, but the
					// null reader still forces a new fetch at the next position.
					if (blockReader == null) {
						continue;
					}
				}

				mutablePos.m_122178_(coordX, coordY, coordZ);
				BlockState blockstate = blockReader.m_8055_(mutablePos);

				if ((numBoundariesTouched != 1 || blockstate.m_60779_())
						&& (numBoundariesTouched != 2 || blockstate.m_60713_(Blocks.f_50110_))) {
					VoxelShape collisionShape = blockstate.m_60742_(blockReader, mutablePos, selectionContext);

					// This is an identity check against the Shapes.m_83144_ instance; such shapes
					// are kept when the box passes m_82314_ for the block's cell, which avoids the
					// voxel comparison used in the else branch.
					if (collisionShape == Shapes.m_83144_()) {
						if (!originalShape.m_82314_(coordX, coordY, coordZ, coordX + 1.0D, coordY + 1.0D,
								coordZ + 1.0D)) {
							continue;
						}
						shapeCollisionList.add(collisionShape.m_83216_(coordX, coordY, coordZ));
					} else {
						VoxelShape worldCollisionShape = collisionShape.m_83216_(coordX, coordY, coordZ);
						// Any other shape is kept only when m_83157_ with BooleanOp.f_82689_
						// returns true against the voxel form of the box.
						if (Shapes.m_83157_(worldCollisionShape, voxelShapeToCheckForCollisions, BooleanOp.f_82689_)) {
							shapeCollisionList.add(worldCollisionShape);
						}
					}
				}
			}
		}
	}
}
