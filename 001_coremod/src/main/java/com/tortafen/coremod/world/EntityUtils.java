/*
 * Answers two spatial questions about a world: whether any block in a box has a burning state, and
 * which entities lie in a box. The two getEntities overloads read 16-unit entity sections straight
 * from the IThreadedEntitySectionStorage behind the level's LevelEntityGetterAdapter. They widen
 * the box by 2 blocks, visit every section in the widened range, test each stored entity and then
 * the parts of any EnderDragon, and return a fresh ArrayList. The methods hold no state and do not
 * call each other.
 */
package com.tortafen.coremod.world;

import com.google.common.collect.Lists;
import com.tortafen.coremod.entity.IThreadedEntitySectionStorage;

import java.util.ArrayList;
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

@SuppressWarnings("unchecked")
public class EntityUtils {
    /**
     * Returns true at the first block whose state reports isBurning for the entity's level. Each
     * axis runs from the converted minimum up to but not including the converted maximum, so an
     * axis where the two are equal scans nothing and the result is false.
     */
    public static boolean isFlammableWithin(Entity entity, AABB bb) {
        int minX = Mth.m_14107_(bb.f_82288_);
        int maxX = Mth.m_14165_(bb.f_82291_);
        int minY = Mth.m_14107_(bb.f_82289_);
        int maxY = Mth.m_14165_(bb.f_82292_);
        int minZ = Mth.m_14107_(bb.f_82290_);
        int maxZ = Mth.m_14165_(bb.f_82293_);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Holds the chunk fetched last, so blocks in the same chunk column reuse it instead of
        // looking it up again.
        ChunkAccess chunk = null;
        for (int x = minX; x < maxX; x++)
            for (int y = minY; y < maxY; y++)
                for (int z = minZ; z < maxZ; z++) {
                    //check if this chunk is cached!
                    if (chunk == null || chunk.m_7697_() == null || chunk.m_7697_().f_45578_ != x >> 4 || chunk.m_7697_().f_45579_ != z >> 4) {
                        chunk = entity.m_9236_().m_6522_(x >> 4, z >> 4, ChunkStatus.f_62326_, false);
                    }
                    // A chunk the lookup does not return is skipped, so its blocks never count as
                    // burning.
                    if (chunk == null || chunk.m_7697_() == null) {
                        continue;
                    }
                    // One MutableBlockPos is reused for every block instead of allocating one per
                    // position, and the same pos is handed to isBurning.
                    BlockState state = chunk.m_8055_(pos.m_122178_(x, y, z));
                    if (state.isBurning(entity.m_9236_(), pos))
                        return true;
                }
        return false;
    }

    /**
     * Collects entities other than entityIn whose bounds meet boundingBox and that pass predicate,
     * where a null predicate accepts everything. A level that is neither a ServerLevel nor a
     * ClientLevel yields an empty list.
     */
    public static List<Entity> getEntities(EntityGetter level, @Nullable Entity entityIn, AABB boundingBox, @Nullable Predicate<? super Entity> predicate) {
        IThreadedEntitySectionStorage storage;
        if (level instanceof ServerLevel)
            storage = ((IThreadedEntitySectionStorage) ((LevelEntityGetterAdapter) ((ServerLevel) level).m_142646_()).f_156941_);
        else if (level instanceof ClientLevel)
            storage = ((IThreadedEntitySectionStorage) ((LevelEntityGetterAdapter) ((ClientLevel) level).f_171631_.m_157645_()).f_156941_);
        else
            return new ArrayList<>();

        // The search range is widened by 2 blocks on every side, so sections just beyond the box
        // are visited too.
        final double maxEntityRadius = 2;

        List<Entity> list = Lists.newArrayList();

        // Example with integer bounds: x from 14 to 20 widens to 12 and 22, and >> 4 gives
        // sections 0 to 1. The y bounds become section indices the same way.
        int minX = Mth.m_14107_(boundingBox.f_82288_ - maxEntityRadius) >> 4;
        int maxX = Mth.m_14107_(boundingBox.f_82291_ + maxEntityRadius) >> 4;
        int minZ = Mth.m_14107_(boundingBox.f_82290_ - maxEntityRadius) >> 4;
        int maxZ = Mth.m_14107_(boundingBox.f_82293_ + maxEntityRadius) >> 4;
        int minY = Mth.m_14107_(boundingBox.f_82289_ - maxEntityRadius) >> 4;
        int maxY = Mth.m_14107_(boundingBox.f_82292_ + maxEntityRadius) >> 4;

        // All three bounds are inclusive, so a box inside a single section still visits that one
        // section.
        for (int currentChunkX = minX; currentChunkX <= maxX; ++currentChunkX) {
            for (int currentChunkZ = minZ; currentChunkZ <= maxZ; ++currentChunkZ) {
                for (int section = minY; section <= maxY; section++) {
                    final EntitySection<Entity> current = storage.getSection(SectionPos.m_123209_(currentChunkX, section, currentChunkZ));
                    // Sections the storage does not hold are skipped.
                    if (current == null) continue;

                    List<Entity> entities = current.f_156827_.f_13529_;
                    for (int e = 0; e < entities.size() && entities.size() > e; ++e) {
                        Entity entity = entities.get(e);
                        // Null slots and entityIn are passed over. The test compares boundingBox
                        // with the six bounds of the entity's box, and the predicate runs last,
                        // only for entities that meet the box.
                        if (entity != null && entity != entityIn && boundingBox.m_82314_(entity.m_20191_().f_82288_, entity.m_20191_().f_82289_, entity.m_20191_().f_82290_, entity.m_20191_().f_82291_, entity.m_20191_().f_82292_, entity.m_20191_().f_82293_) && (predicate == null || predicate.test(entity))) {
                            list.add(entity);
                            // A dragon's parts are tested on their own after the dragon itself.
                            // They are added only when the dragon passed, and only if the part is
                            // not entityIn.
                            if (entity instanceof EnderDragon) {
                                for (EnderDragonPart part : ((EnderDragon) entity).m_31156_()) {
                                    if (part != entityIn && part.m_20191_().m_82381_(boundingBox) && (predicate == null || predicate.test(part))) {
                                        list.add(part);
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
     * The level must be a ServerLevel or a ClientLevel; any other EntityGetter fails the cast.
     * Entities here are filtered by type, by boundingBox and by predicate; a dragon's parts are
     * tested against boundingBox on their own.
     */
    public static <T extends Entity> List<T> getEntities(
            EntityGetter level, EntityTypeTest<Entity, T> typeTest, AABB boundingBox, Predicate<? super T> predicate
    ) {
        IThreadedEntitySectionStorage storage;
        if (level instanceof ServerLevel)
            storage = ((IThreadedEntitySectionStorage) ((LevelEntityGetterAdapter) ((ServerLevel) level).m_142646_()).f_156941_);
        else
            storage = ((IThreadedEntitySectionStorage) ((LevelEntityGetterAdapter) ((ClientLevel) level).f_171631_.m_157645_()).f_156941_);

        final double maxEntityRadius = 2;

        List<T> list = Lists.newArrayList();

        int minX = Mth.m_14107_(boundingBox.f_82288_ - maxEntityRadius) >> 4;
        int maxX = Mth.m_14107_(boundingBox.f_82291_ + maxEntityRadius) >> 4;
        int minZ = Mth.m_14107_(boundingBox.f_82290_ - maxEntityRadius) >> 4;
        int maxZ = Mth.m_14107_(boundingBox.f_82293_ + maxEntityRadius) >> 4;
        int minY = Mth.m_14107_(boundingBox.f_82289_ - maxEntityRadius) >> 4;
        int maxY = Mth.m_14107_(boundingBox.f_82292_ + maxEntityRadius) >> 4;

        for (int currentChunkX = minX; currentChunkX <= maxX; ++currentChunkX) {
            for (int currentChunkZ = minZ; currentChunkZ <= maxZ; ++currentChunkZ) {
                for (int section = minY; section <= maxY; section++) {
                    final EntitySection<Entity> current = storage.getSection(SectionPos.m_123209_(currentChunkX, section, currentChunkZ));
                    if (current == null) continue;
                    // The section's store is queried with the class from typeTest. The cast
                    // through List<?> lets the result be viewed as List<T>, covered by the
                    // class-wide unchecked suppression.
                    List<T> entities = (List<T>) (List<?>) current.f_156827_.m_13533_(typeTest.m_142225_());
                    for (int e = 0; e < entities.size() && entities.size() > e; ++e) {
                        T entity = entities.get(e);
                        // Unlike the other overload there is no entity to exclude, and a null
                        // predicate still accepts everything.
                        if (entity != null && entity.m_20191_().m_82381_(boundingBox) && (predicate == null || predicate.test(entity))) {
                            list.add(entity);
                            if (entity instanceof EnderDragon) {
                                for (EnderDragonPart part : ((EnderDragon) entity).m_31156_()) {
                                    // A part that typeTest does not map to T comes back null and
                                    // is skipped.
                                    T typedPart = typeTest.m_141992_(part);
                                    if (typedPart != null && part.m_20191_().m_82381_(boundingBox) && (predicate == null || predicate.test(typedPart))) {
                                        list.add(typedPart);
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
