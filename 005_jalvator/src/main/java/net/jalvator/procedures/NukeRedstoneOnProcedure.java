/*
 * Detonates the nuke: execute only queues a task through CreateNukeMod.queueServerWork, which runs
 * it 20 ticks later. That task sets the block at the coordinates to the default state of
 * Blocks.f_50016_. It then creates an explosion of power 128 with ExplosionInteraction.TNT and
 * plays the nuke_explode and concussion sounds. Last, it gives two strong effects to each living
 * entity near the centre. The lambda captures the coordinates, so everything happens at the spot
 * passed to execute.
 */
package net.jalvator.procedures;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.jalvator.CreateNukeMod;

public class NukeRedstoneOnProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// detonate 20 ticks after activation
		CreateNukeMod.queueServerWork(20, () -> {
			world.m_7731_(BlockPos.m_274561_(x, y, z), Blocks.f_50016_.m_49966_(), 3);
			if (world instanceof Level _level) {
				// The explosion is created only when m_5776_ is false.
				if (!_level.m_5776_())
					_level.m_254849_(null, x, y, z, 128, Level.ExplosionInteraction.TNT);
			}
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					// Both sounds use volume 5 and pitch 1. They are looked up by id each time
					// this runs; the else branch plays them through m_7785_ at the raw coordinates
					// instead.
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("create_nuke:nuke_explode")), SoundSource.NEUTRAL, 5, 1);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("create_nuke:nuke_explode")), SoundSource.NEUTRAL, 5, 1, false);
				}
			}
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("create_nuke:concussion")), SoundSource.NEUTRAL, 5, 1);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("create_nuke:concussion")), SoundSource.NEUTRAL, 5, 1, false);
				}
			}
			Vec3 _center = new Vec3(x, y, z);
			// Collects every entity (the filter accepts all) in a box grown by 63.5 from the
			// single centre point, so about 127 blocks across. They are sorted by ascending
			// m_20238_ value against _center; the sort changes only the order in which effects are
			// applied, not who receives them.
			List<Entity> _entfound = world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(63.5), e -> true).stream().sorted(Comparator.comparingDouble(_x -> _x.m_20238_(_center))).toList();
			for (Entity entityiterator : _entfound) {
				if (entityiterator instanceof LivingEntity _entity)
					if (!_entity.m_9236_().m_5776_())
						_entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 12000, 9, false, false));
				if (entityiterator instanceof LivingEntity _entity)
					if (!_entity.m_9236_().m_5776_())
						_entity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 12000, 9, false, false));
			}
		});
	}
}
