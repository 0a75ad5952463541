// Stand-in for Minecraft's Entity: keeps its type, level, position, box, motion, rotation and flags; no game logic.
package net.minecraft.world.entity;

import it.unimi.dsi.fastutil.objects.Object2DoubleArrayMap;
import it.unimi.dsi.fastutil.objects.Object2DoubleMap;

import java.util.UUID;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

public class Entity {
	public BlockPos f_19826_ = new BlockPos(0, 0, 0);
	public net.minecraft.world.level.ChunkPos f_185933_ = new net.minecraft.world.level.ChunkPos(0, 0);
	public boolean f_19861_;

	public int m_146903_() {
		return m_20183_().m_123341_();
	}

	public int m_146904_() {
		return m_20183_().m_123342_();
	}

	public int m_146907_() {
		return m_20183_().m_123343_();
	}

	public net.minecraft.world.level.ChunkPos m_146902_() {
		return new net.minecraft.world.level.ChunkPos(m_146903_() >> 4, m_146907_() >> 4);
	}

	public float m_20206_() {
		return (float) m_20191_().m_82376_();
	}

	/** One game tick of the entity (plain: nothing). */
	public void m_8119_() {
	}

	protected void m_6763_(BlockState state) {
	}

	public double m_20238_(Vec3 point) {
		return m_20182_().m_82557_(point);
	}

	/** A system chat message; a plain entity drops it (a player keeps it). */
	public void m_213846_(Component message) {
	}

	public RemovalReason m_146911_() {
		return removalReason;
	}

	public enum RemovalReason {
		KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
	}

	public enum MovementEmission {
		NONE(false, false), SOUNDS(true, false), EVENTS(false, true), ALL(true, true);

		private final boolean sounds;
		private final boolean events;

		MovementEmission(boolean sounds, boolean events) {
			this.sounds = sounds;
			this.events = events;
		}

		public boolean m_146944_() {
			return sounds || events;
		}

		public boolean m_146945_() {
			return events;
		}

		public boolean m_146946_() {
			return sounds;
		}
	}

	private final EntityType<?> type;
	private Level level;
	private final UUID uuid = UUID.randomUUID();
	private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
	private Vec3 deltaMovement = Vec3.f_82478_;
	private float yRot;
	private float xRot;
	private boolean onGround;
	private int remainingFireTicks;
	private RemovalReason removalReason;
	private Entity vehicle;

	public BlockState f_185934_;
	public Vec3 f_19825_ = Vec3.f_82478_;
	public double f_19854_, f_19856_;
	public double f_19790_, f_19791_, f_19792_;
	public float f_19859_, f_19860_;
	public boolean f_19794_;
	public int f_19797_;
	public Vec3 f_19865_ = Vec3.f_82478_;
	public boolean f_19862_, f_19863_, f_201939_, f_185931_;
	public boolean f_146808_, f_146810_;
	public float f_19789_, f_146794_, f_19787_, f_19788_, f_19829_;
	public Object2DoubleMap<Object> f_19799_ = new Object2DoubleArrayMap<>(2);
	public final SynchedEntityData f_19804_ = new SynchedEntityData(this);
	public EntityInLevelCallback f_146801_ = EntityInLevelCallback.f_156799_;
	/** Forge's per-fluid-type heights the entity is in. */
	protected Object2DoubleMap<FluidType> forgeFluidTypeHeight = new Object2DoubleArrayMap<>(2);

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	/** The name shown for the entity (plain: its type's description). */
	public Component m_5446_() {
		return type.m_20676_();
	}

	public EntityType<?> m_6095_() {
		return type;
	}

	public Level m_9236_() {
		return level;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public Vec3 m_20182_() {
		return f_19825_;
	}

	public double m_20185_() {
		return f_19825_.f_82479_;
	}

	public double m_20186_() {
		return f_19825_.f_82480_;
	}

	public double m_20189_() {
		return f_19825_.f_82481_;
	}

	public BlockPos m_20183_() {
		return BlockPos.m_274446_(f_19825_);
	}

	/** The block the entity stands on (plain: its own block position). */
	public BlockPos m_20097_() {
		return m_20183_();
	}

	public BlockPos m_20099_() {
		return m_20183_();
	}

	/**
	 * Unlike Minecraft, this does not update f_19826_ or f_185933_ and does not tell the level
	 * callback of the move.
	 */
	public void m_6034_(double x, double y, double z) {
		f_19825_ = new Vec3(x, y, z);
		m_20011_(m_142242_());
	}

	public AABB m_20191_() {
		return bb;
	}

	public void m_20011_(AABB box) {
		bb = box;
	}

	/** The current box's size placed at the current position. */
	protected AABB m_142242_() {
		double halfWidth = bb.m_82362_() / 2;
		return new AABB(m_20185_() - halfWidth, m_20186_(), m_20189_() - halfWidth, m_20185_() + halfWidth, m_20186_() + bb.m_82376_(), m_20189_() + halfWidth);
	}

	public float m_20205_() {
		return (float) bb.m_82362_();
	}

	public float m_20192_() {
		return (float) bb.m_82376_() * 0.85F;
	}

	public double m_20165_(double scale) {
		return m_20185_() + m_20205_() * scale;
	}

	public double m_20227_(double scale) {
		return m_20186_() + bb.m_82376_() * scale;
	}

	public double m_20246_(double scale) {
		return m_20189_() + m_20205_() * scale;
	}

	public Vec3 m_20184_() {
		return deltaMovement;
	}

	public void m_20256_(Vec3 motion) {
		deltaMovement = motion;
	}

	public void m_20334_(double x, double y, double z) {
		m_20256_(new Vec3(x, y, z));
	}

	public float m_146908_() {
		return yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	/**
	 * There is no finiteness check here; Minecraft refuses a non-finite pitch.
	 */
	public void m_146926_(float rot) {
		xRot = rot;
	}

	public boolean m_20096_() {
		return onGround;
	}

	/**
	 * The movement is ignored; Minecraft also uses it to find the supporting block.
	 */
	public void m_289603_(boolean onGround, Vec3 movement) {
		this.onGround = onGround;
	}

	/** Moves by the vector (plain: no collisions). */
	public void m_6478_(MoverType type, Vec3 movement) {
		m_6034_(m_20185_() + movement.f_82479_, m_20186_() + movement.f_82480_, m_20189_() + movement.f_82481_);
	}

	protected Vec3 m_20133_(Vec3 movement) {
		return movement;
	}

	protected Vec3 m_5763_(Vec3 movement, MoverType type) {
		return movement;
	}

	protected Vec3 m_20272_(Vec3 movement) {
		return movement;
	}

	protected boolean m_196406_(Vec3 movement) {
		return false;
	}

	protected float m_6041_() {
		return 1.0F;
	}

	protected boolean m_20161_() {
		return false;
	}

	protected MovementEmission m_142319_() {
		return MovementEmission.ALL;
	}

	protected float m_6059_() {
		return f_19829_ + 1.0F;
	}

	public BlockState m_20075_() {
		return level.m_8055_(m_20097_());
	}

	public BlockState m_146900_() {
		return level.m_8055_(m_20183_());
	}

	/** Fall bookkeeping after a move (plain: nothing). */
	protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
	}

	protected boolean m_285776_(BlockState state) {
		return false;
	}

	protected boolean m_286065_(BlockPos pos, BlockState state, boolean playSound, boolean emitEvent, Vec3 movement) {
		return false;
	}

	protected void m_280447_() {
	}

	public void m_146850_(GameEvent event) {
	}

	protected void m_146874_() {
	}

	protected void m_20101_() {
	}

	public boolean m_20073_() {
		return false;
	}

	protected void m_20074_() {
	}

	public boolean m_20069_() {
		return false;
	}

	public boolean m_20071_() {
		return false;
	}

	public boolean m_5830_() {
		return false;
	}

	/**
	 * Always true here; Minecraft checks the moved box for block collisions and liquids.
	 */
	public boolean m_20229_(double x, double y, double z) {
		return true;
	}

	public void m_5844_() {
	}

	public boolean m_5833_() {
		return false;
	}

	public boolean m_20145_() {
		return false;
	}

	public int m_20094_() {
		return remainingFireTicks;
	}

	public void m_7311_(int ticks) {
		remainingFireTicks = ticks;
	}

	protected int m_6101_() {
		return 1;
	}

	/**
	 * Only the fire ticks count here; Minecraft also checks fire immunity and, on clients, the
	 * synced burning flag.
	 */
	public boolean m_6060_() {
		return remainingFireTicks > 0;
	}

	public void m_20095_() {
		remainingFireTicks = 0;
	}

	protected void m_146873_() {
	}

	public SynchedEntityData m_20088_() {
		return f_19804_;
	}

	public boolean m_20159_() {
		return vehicle != null;
	}

	public Entity m_20202_() {
		return vehicle;
	}

	public LivingEntity m_6688_() {
		return null;
	}

	public boolean m_5829_() {
		return false;
	}

	/**
	 * Minecraft also refuses an entity riding the same vehicle; this stub skips that check.
	 */
	public boolean m_7337_(Entity other) {
		return other.m_5829_();
	}

	public boolean m_6084_() {
		return removalReason == null;
	}

	/**
	 * Always overwrites the reason; Minecraft keeps the first one, dismounts riders and notifies
	 * the level callback.
	 */
	public void m_142687_(RemovalReason reason) {
		removalReason = reason;
	}

	public float getStepHeight() {
		return 0.6F;
	}

	/**
	 * Fixed at 1 here; Forge's default asks the fluid type.
	 */
	public float getFluidFallDistanceModifier(FluidType type) {
		return 1.0F;
	}

	/**
	 * Fixed at false here; Forge's default asks the fluid type.
	 */
	public boolean canFluidExtinguish(FluidType type) {
		return false;
	}

	public boolean isInFluidType(BiPredicate<FluidType, Double> predicate) {
		for (Object2DoubleMap.Entry<FluidType> entry : forgeFluidTypeHeight.object2DoubleEntrySet())
			if (predicate.test(entry.getKey(), entry.getDoubleValue()))
				return true;
		return false;
	}

	public boolean isInFluidType() {
		return !forgeFluidTypeHeight.isEmpty();
	}
}
