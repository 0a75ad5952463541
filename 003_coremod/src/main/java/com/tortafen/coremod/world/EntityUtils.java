/*
 * Block and entity queries over an axis-aligned box. isFlammableWithin walks the block cells of
 * the box, reusing one chunk while the column stays the same, and reports whether any state is
 * burning. Both getEntities overloads read entity sections straight from the level's section
 * storage, cast to IThreadedEntitySectionStorage, over every section overlapping the box widened
 * by two blocks. They filter entities by box and predicate, and they add the parts of any matching
 * EnderDragon.
 */
package com.tortafen.coremod.world;

import com.google.common.collect.Lists;
import com.tortafen.coremod.entity.IThreadedEntitySectionStorage;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.EntityGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.entity.EntitySection;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.entity.LevelEntityGetterAdapter;
import net.minecraft.world.phys.AABB;

public class EntityUtils {

	public static boolean isFlammableWithin(Entity entity, AABB bb) {
		// Minimums use floor and maximums use ceil, with exclusive loop ends, for example x from
		// 0.5 to 2.0 visits cells 0 and 1.
		int minX = Mth.m_14107_(bb.f_82288_);
		int maxX = Mth.m_14165_(bb.f_82291_);
		int minY = Mth.m_14107_(bb.f_82289_);
		int maxY = Mth.m_14165_(bb.f_82292_);
		int minZ = Mth.m_14107_(bb.f_82290_);
		int maxZ = Mth.m_14165_(bb.f_82293_);
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		ChunkAccess chunk = null;

		for (int x = minX; x < maxX; x++) {
			for (int y = minY; y < maxY; y++) {
				for (int z = minZ; z < maxZ; z++) {
					// z changes fastest, so a chunk is fetched again each time the walk along z
					// crosses into another column.
					if (chunk == null || chunk.m_7697_() == null || chunk.m_7697_().f_45578_ != (x >> 4)
							|| chunk.m_7697_().f_45579_ != (z >> 4)) {
						// Passing false for the last argument means an unavailable chunk comes
						// back null, and every cell in that column is then skipped.
						chunk = entity.m_9236_().m_6522_((x >> 4), (z >> 4), ChunkStatus.f_62326_, false);
					}
					if (chunk != null && chunk.m_7697_() != null) {
						BlockState state = chunk.m_8055_(pos.m_122178_(x, y, z));
						// Returns on the first burning state found; when no cell is burning the
						// result is false.
						if (state.isBurning(entity.m_9236_(), pos)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public static List<Entity> getEntities(EntityGetter level, @Nullable Entity entityIn, AABB boundingBox,
			@Nullable Predicate<? super Entity> predicate) {
		IThreadedEntitySectionStorage storage;
		// Any level that is not a ServerLevel is cast to ClientLevel, so level must be one of the
		// two.
		if (level instanceof ServerLevel) {
			storage = (IThreadedEntitySectionStorage) ((LevelEntityGetterAdapter) ((ServerLevel) level).m_142646_()).f_156941_;
		} else {
			storage = (IThreadedEntitySectionStorage) ((LevelEntityGetterAdapter) ((ClientLevel) level).f_171631_.m_157645_()).f_156941_;
		}
		// The section range is widened by 2 blocks on each side and then turned into section
		// coordinates, for example minX 30.5 gives floor(28.5) >> 4 = 1 and maxX 33.0 gives 35 >>
		// 4 = 2.
		final double maxEntityRadius = 2.0D;
		List<Entity> list = Lists.newArrayList();
		int minX = Mth.m_14107_((boundingBox.f_82288_ - maxEntityRadius)) >> 4;
		int maxX = Mth.m_14107_((boundingBox.f_82291_ + maxEntityRadius)) >> 4;
		int minZ = Mth.m_14107_((boundingBox.f_82290_ - maxEntityRadius)) >> 4;
		int maxZ = Mth.m_14107_((boundingBox.f_82293_ + maxEntityRadius)) >> 4;
		int minY = Mth.m_14107_((boundingBox.f_82289_ - maxEntityRadius)) >> 4;
		int maxY = Mth.m_14107_((boundingBox.f_82292_ + maxEntityRadius)) >> 4;
		// Chunk and section bounds are inclusive, and Y is in section units like X and Z.
		for (int currentChunkX = minX; currentChunkX <= maxX; ++currentChunkX) {
			for (int currentChunkZ = minZ; currentChunkZ <= maxZ; ++currentChunkZ) {
				for (int section = minY; section <= maxY; ++section) {
					EntitySection current = storage.getSection(SectionPos.m_123209_(currentChunkX, section, currentChunkZ));
					if (current != null) {
						List<Entity> entities = current.f_156827_.f_13529_;
						for (int e = 0; e < entities.size() && entities.size() > e; e++) {
							Entity entity = entities.get(e);
							// Excludes entityIn itself, tests the entity's box against the query
							// box with m_82314_, and treats a null predicate as accepting
							// everything.
							if (entity != null && entity != entityIn && entity.m_20191_().m_82314_(boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82290_, boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82293_)
									&& (predicate == null || predicate.test(entity))) {
								list.add(entity);
								// Parts are checked only for a dragon that has already matched,
								// and each part must also differ from entityIn, overlap the box
								// and pass the predicate.
								if (entity instanceof EnderDragon) {
									for (EnderDragonPart part : ((EnderDragon) entity).m_31156_()) {
										if (part != entityIn && part.m_20191_().m_82381_(boundingBox)
												&& (predicate == null || predicate.test(part))) {
											list.add(part);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * Same section walk as the other overload, but the section list is narrowed by the type test's
	 * class, nothing is excluded by identity, and the box test uses m_82381_.
	 */
	public static <T extends Entity> List<T> getEntities(EntityGetter level, EntityTypeTest<Entity, T> typeTest, AABB boundingBox, Predicate<? super T> predicate) {
		IThreadedEntitySectionStorage storage;
		if (level instanceof ServerLevel) {
			storage = (IThreadedEntitySectionStorage) ((LevelEntityGetterAdapter) ((ServerLevel) level).m_142646_()).f_156941_;
		} else {
			storage = (IThreadedEntitySectionStorage) ((LevelEntityGetterAdapter) ((ClientLevel) level).f_171631_.m_157645_()).f_156941_;
		}
		final double maxEntityRadius = 2.0D;
		List<T> list = Lists.newArrayList();
		int minX = Mth.m_14107_((boundingBox.f_82288_ - maxEntityRadius)) >> 4;
		int maxX = Mth.m_14107_((boundingBox.f_82291_ + maxEntityRadius)) >> 4;
		int minZ = Mth.m_14107_((boundingBox.f_82290_ - maxEntityRadius)) >> 4;
		int maxZ = Mth.m_14107_((boundingBox.f_82293_ + maxEntityRadius)) >> 4;
		int minY = Mth.m_14107_((boundingBox.f_82289_ - maxEntityRadius)) >> 4;
		int maxY = Mth.m_14107_((boundingBox.f_82292_ + maxEntityRadius)) >> 4;
		for (int currentChunkX = minX; currentChunkX <= maxX; ++currentChunkX) {
			for (int currentChunkZ = minZ; currentChunkZ <= maxZ; ++currentChunkZ) {
				for (int section = minY; section <= maxY; ++section) {
					EntitySection current = storage.getSection(SectionPos.m_123209_(currentChunkX, section, currentChunkZ));
					if (current != null) {
						// The section's result is cast to List<T> without a check, relying on the
						// filter by the type test's class.
						List<T> entities = (List) current.f_156827_.m_13533_(typeTest.m_142225_());
						for (int e = 0; e < entities.size() && entities.size() > e; e++) {
							T entity = entities.get(e);
							if (entity != null && entity.m_20191_().m_82381_(boundingBox)
									&& (predicate == null || predicate.test(entity))) {
								list.add(entity);
								if (entity instanceof EnderDragon) {
									for (EnderDragonPart part : ((EnderDragon) entity).m_31156_()) {
										// The converted value only decides whether the part is
										// kept; the part itself is added through an unchecked cast
										// to T.
										T transformed = typeTest.m_141992_(part);
										if (transformed != null && part.m_20191_().m_82381_(boundingBox) && (predicate == null
												|| predicate.test((T) part))) {
											list.add((T) part);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return list;
	}
}
