// Stand-in for Minecraft's Level: a world, client or server side, with a border; no chunks loaded unless a subclass keeps them; keeps block states, block entities and added entities, records explosions and sounds.
package net.minecraft.world.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.phys.AABB;

public class Level implements LevelReader, EntityGetter, LevelAccessor {
	private final net.minecraft.util.profiling.ProfilerFiller profiler = new net.minecraft.util.profiling.ProfilerFiller() {
	};

	public net.minecraft.util.profiling.ProfilerFiller m_46473_() {
		return profiler;
	}

	private final net.minecraft.world.level.GameRules gameRules = new net.minecraft.world.level.GameRules();
	private long gameTime;

	public long m_46467_() {
		return gameTime;
	}

	public boolean m_46659_() {
		return false;
	}

	public net.minecraft.world.level.storage.LevelData m_6106_() {
		return () -> gameTime;
	}

	public net.minecraft.world.level.GameRules m_46469_() {
		return gameRules;
	}

	public boolean m_46758_(net.minecraft.core.BlockPos pos) {
		return false;
	}

	public float m_220417_(net.minecraft.core.BlockPos pos) {
		return 0.0F;
	}

	public boolean m_46832_(net.minecraft.core.BlockPos from, net.minecraft.core.BlockPos to) {
		return false;
	}

	public boolean m_151577_(int x, int z) {
		return false;
	}

	public java.util.List<? extends net.minecraft.world.entity.player.Player> m_6907_() {
		return java.util.List.of();
	}

	private final net.minecraft.resources.ResourceKey<Level> dimension = net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("minecraft", "dimension")), new net.minecraft.resources.ResourceLocation("minecraft", "overworld"));

	/** The level's dimension key; every stand-in level is the overworld. */
	public net.minecraft.resources.ResourceKey<Level> m_46472_() {
		return dimension;
	}

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT
	}

	/** Stand-in record of a played sound. */
	public record Sound(double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
	}

	private final java.util.Map<net.minecraft.core.BlockPos, net.minecraft.world.level.block.state.BlockState> blockStates = new java.util.HashMap<>();
	private final java.util.Map<net.minecraft.core.BlockPos, net.minecraft.world.level.block.entity.BlockEntity> blockEntities = new java.util.HashMap<>();
	private final java.util.List<Entity> entities = new java.util.ArrayList<>();
	/** Stand-in: the explosions made here, in order. */
	public final java.util.List<net.minecraft.world.level.Explosion> explosions = new java.util.ArrayList<>();
	/** Stand-in: the sounds played here, in order. */
	public final java.util.List<Sound> sounds = new java.util.ArrayList<>();

	@Override
	public net.minecraft.world.level.block.state.BlockState m_8055_(net.minecraft.core.BlockPos pos) {
		return blockStates.getOrDefault(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
	}

	/** Keeps the state; a changed block drops the block entity there and, if it makes one, gets a new one; flag 1 tells the neighbours. */
	@Override
	public boolean m_7731_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, int flags) {
		pos = new net.minecraft.core.BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
		net.minecraft.world.level.block.state.BlockState old = m_8055_(pos);
		if (old.equals(state))
			return false;
		if (state.m_60734_() == net.minecraft.world.level.block.Blocks.f_50016_)
			blockStates.remove(pos);
		else
			blockStates.put(pos, state);
		if (old.m_60734_() != state.m_60734_()) {
			blockEntities.remove(pos);
			if (state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock entityBlock) {
				net.minecraft.world.level.block.entity.BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
				if (blockEntity != null)
					m_151523_(blockEntity);
			}
		}
		if ((flags & 1) != 0)
			m_46672_(pos, state.m_60734_());
		return true;
	}

	/** Tells the six neighbours that the block at pos changed. */
	public void m_46672_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.Block block) {
		for (net.minecraft.core.Direction direction : net.minecraft.core.Direction.values()) {
			net.minecraft.core.BlockPos neighbour = pos.m_121945_(direction);
			m_8055_(neighbour).m_60690_(this, neighbour, block, pos, false);
		}
	}

	/** The strongest signal the six neighbours send into pos. */
	public int m_277086_(net.minecraft.core.BlockPos pos) {
		int best = 0;
		for (net.minecraft.core.Direction direction : net.minecraft.core.Direction.values()) {
			net.minecraft.core.BlockPos neighbour = pos.m_121945_(direction);
			best = Math.max(best, m_8055_(neighbour).m_60746_(this, neighbour, direction));
		}
		return best;
	}

	/** The block entity kept at pos, or null. */
	@Override
	public net.minecraft.world.level.block.entity.BlockEntity m_7702_(net.minecraft.core.BlockPos pos) {
		return blockEntities.get(pos);
	}

	/** Keeps the block entity at its position, in this level. */
	public void m_151523_(net.minecraft.world.level.block.entity.BlockEntity blockEntity) {
		blockEntity.m_142339_(this);
		blockEntities.put(blockEntity.m_58899_(), blockEntity);
	}

	public boolean m_7967_(Entity entity) {
		return entities.add(entity);
	}

	/** The added entities of the class whose box meets the area and that pass the filter. */
	@Override
	public <T extends Entity> java.util.List<T> m_6443_(Class<T> type, AABB area, java.util.function.Predicate<? super T> filter) {
		java.util.List<T> found = new java.util.ArrayList<>();
		for (Entity entity : entities)
			if (type.isInstance(entity) && entity.m_20191_().m_82381_(area) && filter.test(type.cast(entity)))
				found.add(type.cast(entity));
		return found;
	}

	/** Records the explosion (no blocks are broken). */
	public net.minecraft.world.level.Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		net.minecraft.world.level.Explosion explosion = new net.minecraft.world.level.Explosion(source, x, y, z, radius, interaction);
		explosions.add(explosion);
		return explosion;
	}

	/** Records the sound at the centre of the block. */
	public void m_5594_(net.minecraft.world.entity.player.Player player, net.minecraft.core.BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
		sounds.add(new Sound(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch));
	}

	public void m_7785_(double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch, boolean distanceDelay) {
		sounds.add(new Sound(x, y, z, sound, source, volume, pitch));
	}

	/** The level's chunk source; a plain level has none (ServerLevel gives its ServerChunkCache). */
	public net.minecraft.world.level.chunk.ChunkSource m_7726_() {
		return null;
	}

	public final boolean f_46443_;
	private final WorldBorder worldBorder = new WorldBorder();

	public Level(boolean clientSide) {
		this.f_46443_ = clientSide;
	}

	public boolean m_5776_() {
		return f_46443_;
	}

	public WorldBorder m_6857_() {
		return worldBorder;
	}

	@Override
	public ChunkAccess m_6522_(int chunkX, int chunkZ, ChunkStatus requiredStatus, boolean load) {
		// Always null, so m_7925_ gives null too, unlike a Minecraft level, which returns the
		// chunk and loads it when asked.
		return null;
	}

	@Override
	public BlockGetter m_7925_(int chunkX, int chunkZ) {
		return m_6522_(chunkX, chunkZ, ChunkStatus.f_62326_, false);
	}

	@Override
	public boolean m_45756_(Entity entity, AABB box) {
		// Always true, unlike Minecraft, which reports a box as blocked by block shapes or
		// entities.
		return true;
	}

	@Override
	public boolean m_46855_(AABB box) {
		return false;
	}

	public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
	}
}
