/*
 * Mixin into LivingEntity that reshapes per-tick work: movement that passes the checks in
 * OnTravelRequest is handed to MoveThread.enqueMove, and callTravel later runs travel plus the
 * walk and rotation bookkeeping for that MoveData. Block effects of such moves (fall, walk) are
 * wrapped as IEntityAction objects and offered to mainThreadQue, which the head of tick drains.
 * Many checks (fluids, opaque blocks, speed factor, ladders, fire, pushing, equipment) are
 * throttled by tickCounter and return cached fields between refreshes, with hasMovedForCalc
 * forcing a refresh for several of them. Collision is resolved by its own routines that read chunk
 * block states axis by axis, Y first and then the larger horizontal axis. Health is cached and
 * refreshed from synced data, and tick timing is recorded when ConfigurationCache.generateReport
 * is on.
 */
package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.commands.ReportData;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.HealthCheckCompatibleUtil;
import com.tortafen.coremod.entity.IUpdateRangeEntity;
import com.tortafen.coremod.entity.threading.BlockFallAction;
import com.tortafen.coremod.entity.threading.BlockWalkAction;
import com.tortafen.coremod.entity.threading.IEntityAction;
import com.tortafen.coremod.entity.threading.IThreadedMoveEntity;
import com.tortafen.coremod.entity.threading.MoveData;
import com.tortafen.coremod.entity.threading.MoveThread;
import com.tortafen.coremod.world.Collisions;
import com.tortafen.coremod.world.EntityUtils;

import it.unimi.dsi.fastutil.objects.Object2DoubleMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.AxisCycle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Cursor3D;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.fluids.FluidType;

import org.jctools.queues.SpscArrayQueue;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LivingEntity.class, priority = 998)
public abstract class LivingEntityMixin extends Entity implements IThreadedMoveEntity{

	/**
	 * Shadowed accessor read by the cached m_21223_ and matched in the synced-data hook to refresh
	 * the cached health.
	 */
	@Shadow @Final private static EntityDataAccessor<Float> f_20961_;
	/**
	 * Set on the first oversized motion rejected by m_20256_, so that warning and its stack trace
	 * are logged at most once per entity.
	 */
	@Unique
	private boolean warned = false;
	@Shadow private boolean f_20948_;
	@Shadow @Final private static EntityDataAccessor<Integer> f_20962_;
	@Shadow @Final private static EntityDataAccessor<Boolean> f_20963_;
	@Shadow public float f_20883_;
	@Shadow protected float f_20892_;
	@Shadow protected float f_20893_;
	@Shadow public float f_20921_;
	@Shadow public float f_20884_;
	@Shadow public float f_20885_;
	@Shadow public float f_20886_;
	@Shadow protected float f_20894_;
	@Shadow protected int f_20937_;

	/**
	 * Cast of this to the target class, used to call LivingEntity members and passed as the entity
	 * to queued actions and reports.
	 */
	@Unique
	LivingEntity self = (LivingEntity) (Object) this;

	@Shadow protected abstract void m_141973_(MobEffectInstance effectInstanceIn, boolean replaceExisting,Entity factorEntity);
	@Shadow protected abstract void m_7285_(MobEffectInstance effectInstanceIn);
	@Shadow protected abstract void m_8034_();
	@Shadow public abstract boolean m_6469_(DamageSource source, float amount);
	@Shadow protected abstract float m_5632_(float deltaYaw, float distance);
	@Shadow public abstract boolean m_21255_();
	@Shadow public abstract boolean m_5803_();
	@Override
	@Shadow public abstract boolean m_6084_();
	@Shadow protected abstract void m_147239_();
	@Shadow public abstract boolean m_6147_();
	@Override
	@Shadow public abstract void m_142687_(Entity.RemovalReason reason);
	@Shadow protected abstract float m_21330_(float moveSpeed);
	
	public LivingEntityMixin(EntityType<?> entityTypeIn, Level worldIn) {
		super(entityTypeIn, worldIn);
	}

	/**
	 * True when the position at this tick's head differs from the previous head; several cached
	 * checks below recompute whenever it is set.
	 */
	@Unique
	boolean hasMovedForCalc = false;

	/**
	 * Holds System.nanoTime() from the tick head; tickEnd replaces it with the elapsed
	 * nanoseconds.
	 */
	@Unique
	long preTick;

	/**
	 * Position at the previous tick head, used for hasMovedForCalc and, when f_46443_ is unset,
	 * copied into f_19790_ to f_19792_.
	 */
	@Unique
	double lastTickX = 0;
	@Unique
	double lastTickY = 0;
	@Unique
	double lastTickZ = 0;

	/**
	 * isPlayer also turns off threaded movement, so entity types whose registry key is listed in
	 * excludedThreadedMovement are handled like players from construction on.
	 */
	@Inject(at = @At("RETURN"), method = "<init>")
	private void onInit(EntityType<? extends LivingEntity> type, Level worldIn, CallbackInfo ci) {
		isPlayer = self instanceof Player || ConfigurationCache.excludedThreadedMovement.contains(BuiltInRegistries.f_256780_.m_7981_(this.m_6095_()));
		healthCheckCompatible = HealthCheckCompatibleUtil.isHealthCacheCompatible(type, this);
	}

	@Inject(at = @At("HEAD"), method = "tick")
	public void tick(CallbackInfo callbackInfo) {
		// A pending reset clears f_185934_ once and then drops the flag.
		if (resetInBlockstate) {
			resetInBlockstate = false;
			this.f_185934_ = null;
		}
		// Floors the current coordinates and compares them with m_20183_; if the block cell
		// differs, m_6034_ is called with the floored values, and f_19825_ is put back to the
		// previous position before m_20011_ is given m_142242_().
		int x = Mth.m_14107_(m_20185_());
		int y = Mth.m_14107_(m_20186_());
		int z = Mth.m_14107_(m_20189_());
		if (x != m_20183_().m_123341_() || y != m_20183_().m_123342_() || z != m_20183_().m_123343_()) {
			Vec3 prevPosition = m_20182_();
			m_6034_(x, y, z);
			f_19825_ = prevPosition;
			m_20011_(m_142242_());
		}
		// Clears the per-tick cache so the first m_20075_ call of this tick reads the block state
		// again.
		currentBlockStatez = null;
		if (!m_9236_().f_46443_) {
			this.f_19790_ = lastTickX;
			this.f_19791_ = lastTickY;
			this.f_19792_ = lastTickZ;
		}
		// Compared before lastTick* are overwritten, so it reflects this head against the previous
		// one; exact double equality means any drift counts as movement.
		hasMovedForCalc = lastTickX != m_20185_() || lastTickY != m_20186_() || lastTickZ != m_20189_();
		lastTickX = m_20185_();
		lastTickY = m_20186_();
		lastTickZ = m_20189_();

		if(ConfigurationCache.generateReport)
			preTick = System.nanoTime();

		// The counter is compared and then incremented, and reset once it was 100, so it cycles
		// through 0 to 100 with a period of 101 ticks; it starts at a random 0 to 99 so entities
		// don't all refresh on the same tick.
		if(tickCounter++ == 100) {
			tickCounter = 0;
		}

		// Actions queued by updateFallState during a deferred move are executed here on the
		// ticking thread; polling until null drains everything queued so far.
		this.checkFireArea();
		for (IEntityAction next = mainThreadQue.poll(); next != null; next = mainThreadQue.poll()) {
			next.execute(self);
		}

		// A stored damage source is applied once on the ticking thread and then cleared so the
		// next tick does not apply it again.
		if(source != null) {
			this.m_6469_(source,amount);
			source = null;
		}
		if (hasMovedForCalc) {
			self.f_146801_.m_142044_();
		}
	}

	/**
	 * Runs right after the Entity.tick call inside tick and calls m_20101_ unless m_5776_ is true.
	 */
	@Inject(at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;tick()V", shift = At.Shift.AFTER), method = "tick")
	public void afterSuperTick(CallbackInfo callbackInfo) {
		if (!m_9236_().m_5776_()) {
			this.m_20101_();
		}
	}

	@Unique
	volatile private DamageSource source = null;
	@Unique
	volatile private float amount = 0.0F;

	@SuppressWarnings("ConstantConditions")
	@Inject(at = @At("RETURN"), method = "tick")
	public void tickEnd(CallbackInfo callbackInfo) {
		// Only records when reports are enabled; the elapsed nanoseconds are cast to int and
		// handed to ReportData.addEntityReport together with the entity.
		if (ConfigurationCache.generateReport && preTick > 30000) {
			preTick = System.nanoTime() - preTick;
			ReportData data = new ReportData();
			data.totalTickTime = (int) preTick;
            data.entity = self;
			ReportData.addEntityReport(self,data);
		}
	}

	/**
	 * Besides players, this flag also marks entities excluded from threaded movement;
	 * setMultiMovement writes its inverse.
	 */
	@Unique
	boolean isPlayer = (LivingEntity)(Object)this instanceof Player;
	/**
	 * Threshold compared against m_82556_ of f_19865_ and of the adjusted move; results at or
	 * below it are treated as no movement.
	 */
	@Unique
	private final static double MOTION_MULT_LENGHT = 1E-7;

	/**
	 * Movement is deferred only when f_19794_ is unset, multiEntities is on, the entity isn't
	 * isPlayer, f_46443_ is unset and it has lived more than 5 ticks (f_19797_); otherwise the
	 * ladder cache is refreshed and travel runs at once.
	 */
	@Redirect(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;travel(Lnet/minecraft/world/phys/Vec3;)V"))
	public void OnTravelRequest(LivingEntity entity, Vec3 travelVec) {
		if (!this.f_19794_ && ConfigurationCache.multiEntities && !this.isPlayer && !m_9236_().f_46443_ && this.f_19797_ > 5) {
			MoveThread.enqueMove(new MoveData(this, travelVec));
		} else {
			this.updateLadderState();
			self.m_7023_(travelVec);
		}
	}

	/**
	 * Caps the friction influenced speed at 20.
	 */
	@Redirect(method = "handleRelativeFrictionAndCalculateMovement", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getFrictionInfluencedSpeed(F)F"))
	private float limitSpeed(LivingEntity instance, float f)
	{
		return Math.min(20.0f,this.m_21330_(f));
	}

	/**
	 * Entry point for a deferred MoveData: runs travel like the direct branch of OnTravelRequest,
	 * then the body-rotation and walk-animation steps otherwise done after travel, without fluid
	 * handling.
	 */
	@Override
	public void callTravel(MoveData data) {
		//travel no fluid handling
		this.updateLadderState();
		self.m_7023_(data.moveVec);

		//AI STEP no fluid handling
		double xDelta = m_20185_() - this.f_19854_;
		double zDelta = m_20189_() - this.f_19856_;
		float squareDist = (float)(xDelta * xDelta + zDelta * zDelta);
		float bodyRot = this.f_20883_;
		float walkSpeed = 0.0F;
		this.f_20892_ = this.f_20893_;
		float walkTarget = 0.0F;
		// The threshold equals 0.05 blocks of horizontal travel. A 0.1 step on x gives squareDist
		// 0.01, which passes, and walkSpeed is sqrt(0.01) * 3 = 0.3.
		if (squareDist > 0.0025000002F) {
			walkTarget = 1.0F;
			walkSpeed = (float)Math.sqrt(squareDist) * 3.0F;
			// Heading converted from radians to degrees minus 90; when it differs from m_146908_
			// by more than 95 and less than 265 degrees the body is turned 180 degrees, so
			// backward motion does not spin it around.
			float angle = (float)Mth.m_14136_(zDelta, xDelta) * (180F / (float)Math.PI) - 90.0F;
			float yawDiff = Mth.m_14154_(Mth.m_14177_(m_146908_()) - angle);
			if (95.0F < yawDiff && yawDiff < 265.0F) {
				bodyRot = angle - 180.0F;
			} else {
				bodyRot = angle;
			}
		}

		// While f_20921_ is positive the body follows m_146908_ instead of the heading.
		if (this.f_20921_ > 0.0F) {
			bodyRot = m_146908_();
		}

		if (!m_20096_()) {
			walkTarget = 0.0F;
		}

		// Eases f_20893_ 30% toward the target each call: starting at 0 with a target of 1 it
		// reads 0.3, then 0.51, then 0.657.
		this.f_20893_ += (walkTarget - this.f_20893_) * 0.3F;
		walkSpeed = m_5632_(bodyRot, walkSpeed);

		// Each loop shifts the previous value by 360 until the difference lies in [-180, 180); a
		// current value of 170 with a previous -170 differs by 340, so the previous becomes 190
		// and the difference -20.
		while(m_146908_() - this.f_19859_ < -180.0F) {
			this.f_19859_ -= 360.0F;
		}
		while(m_146908_() - this.f_19859_ >= 180.0F) {
			this.f_19859_ += 360.0F;
		}
		while(this.f_20883_ - this.f_20884_ < -180.0F) {
			this.f_20884_ -= 360.0F;
		}
		while(this.f_20883_ - this.f_20884_ >= 180.0F) {
			this.f_20884_ += 360.0F;
		}
		while(m_146909_() - this.f_19860_ < -180.0F) {
			this.f_19860_ -= 360.0F;
		}
		while(m_146909_() - this.f_19860_ >= 180.0F) {
			this.f_19860_ += 360.0F;
		}
		while(this.f_20885_ - this.f_20886_ < -180.0F) {
			this.f_20886_ -= 360.0F;
		}
		while(this.f_20885_ - this.f_20886_ >= 180.0F) {
			this.f_20886_ += 360.0F;
		}

		this.f_20894_ += walkSpeed;
		// f_20937_ counts consecutive calls while m_21255_ holds and restarts at zero otherwise.
		if (this.m_21255_()) {
			++this.f_20937_;
		} else {
			this.f_20937_ = 0;
		}

		if (this.m_5803_()) {
			this.m_146926_(0.0F);
		}
	}

	/**
	 * Replaces the second isAlive call in baseTick; && binds first, so the result is (m_6084_ and
	 * f_146810_) or m_6060_.
	 */
	@Redirect(method = "baseTick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;isAlive()Z", ordinal = 1))
	private boolean isAliveAndBurning(LivingEntity instance) {
		return this.m_6084_() && this.f_146810_ || m_6060_();
	}

	/**
	 * Per-tick cache for m_20075_, cleared at each tick head.
	 */
	@Unique
	private BlockState currentBlockStatez = null;

	@Unique
	private boolean resetInBlockstate = false;

	/**
	 * The first call each tick reads the block at m_20097_; later calls in the same tick return
	 * that state even if the entity moved meanwhile.
	 */
	public BlockState m_20075_() {
		if(currentBlockStatez == null) {
			currentBlockStatez = m_9236_().m_8055_(m_20097_());
		}
		return this.currentBlockStatez;
	}

	/**
	 * Not cached: reads the block at m_20183_ on every call.
	 */
	public BlockState m_146900_() {
		return this.m_9236_().m_8055_(this.m_20183_());
	}

	@Override
	public void m_6478_(MoverType typeIn, Vec3 moveVec) {
		// With f_46443_ set, the inherited move logic runs unchanged.
		if (m_9236_().f_46443_) {
			super.m_6478_(typeIn,moveVec);
			return;
		}
		// With f_19794_ set, the vector is added to the position without any collision test.
		if (this.f_19794_) {
			setPosAndQueue(this.m_20185_() + moveVec.f_82479_, m_20186_() + moveVec.f_82480_, m_20189_() + moveVec.f_82481_);
			return;
		}
		// Piston moves pass through m_20133_ first, and a zero result ends the move.
		if(typeIn == MoverType.PISTON) {
			moveVec = m_20133_(moveVec);
			if (moveVec.equals(Vec3.f_82478_)) {
				return;
			}
		}

		// A non-trivial f_19865_ multiplier scales this move once, is then reset to zero and
		// clears the velocity.
		if(this.f_19865_.m_82556_() > MOTION_MULT_LENGHT) {
			moveVec = moveVec.m_82559_(this.f_19865_);
			this.f_19865_ = Vec3.f_82478_;
			this.m_20256_(Vec3.f_82478_);
		}
		// Non-players not controlled through m_6688_ by a player have their move scaled when
		// adaptiveSpeed is on; with slownessFactor 2 a 0.1 step becomes 0.2.
		if (ConfigurationCache.adaptiveSpeed && ConfigurationCache.slownessFactor > 1 && !this.m_9236_().f_46443_ && !(self instanceof Player) && !(self.m_6688_() instanceof Player)) {
			moveVec = moveVec.m_82490_(ConfigurationCache.slownessFactor);
		}
		moveVec = this.m_5763_(moveVec, typeIn);
		Vec3 adjusted = this.m_20272_(moveVec);
		// For players, a destination block that fails the m_6857_ test while the current block
		// passes it drops the whole move, leaving position and collision flags untouched.
		if (self instanceof Player && !this.m_9236_().m_6857_().m_61937_(BlockPos.m_274446_(m_20182_().m_82549_(adjusted))) && this.m_9236_().m_6857_().m_61937_(this.m_20183_())) {
			return;
		}

		// Moves at or below the threshold leave the position as it was.
		if (adjusted.m_82556_() > MOTION_MULT_LENGHT) {
			if (m_9236_().f_46443_) {
				m_6034_(m_20185_() + adjusted.f_82479_, m_20186_() + adjusted.f_82480_, m_20189_() + adjusted.f_82481_);
			} else {
				setPosAndQueue(m_20185_() + adjusted.f_82479_, m_20186_() + adjusted.f_82480_, m_20189_() + adjusted.f_82481_);
			}
		}

		// Horizontal collision uses the tolerance comparison m_14082_, while vertical collision
		// uses exact inequality; f_201939_ is set only for a vertical block while moving down.
		boolean xCollided = !Mth.m_14082_(moveVec.f_82479_, adjusted.f_82479_);
		boolean zCollided =!Mth.m_14082_(moveVec.f_82481_, adjusted.f_82481_);
		this.f_19862_ = xCollided || zCollided;
		this.f_19863_ =moveVec.f_82480_ != adjusted.f_82480_;
		f_201939_ = this.f_19863_ && moveVec.f_82480_ < 0.0D;
		if (this.f_19862_) {
			this.f_185931_ = this.m_196406_(adjusted);
		} else {
			this.f_185931_ = false;
		}

		// Runs after the collision flags are set, since f_201939_ is passed in; the position
		// update happens before the fall and walk handling below.
		this.m_289603_(f_201939_, moveVec);
		updateFallState(adjusted,moveVec);
		// Velocity on a blocked horizontal axis is dropped, so the entity stops pushing into the wall.
		this.m_20334_(xCollided ? 0.0D : this.m_20184_().f_82479_, this.m_20184_().f_82480_, zCollided ? 0.0D : this.m_20184_().f_82481_);
		// Horizontal velocity is scaled by m_6041_, which is cached between refreshes.
		this.m_20256_(this.m_20184_().m_82542_(m_6041_(), 1.0D, m_6041_()));
	}

	/**
	 * Skips the update when the target equals the current position; otherwise f_19825_ is set and
	 * m_20011_ is given m_142242_().
	 */
	@Unique
	private void setPosAndQueue(double x,double y,double z) {
		if(m_20182_().f_82479_ !=x || m_20182_().f_82480_ !=y || m_20182_().f_82481_ !=z) {
			this.f_19825_ = new Vec3(x, y, z);
			this.m_20011_(this.m_142242_());
		}
	}

	/**
	 * Entities of IUpdateRangeEntity whose didUpdate is false ignore the new motion; a NaN in any
	 * component zeroes the motion instead.
	 */
	@Override
	public void m_20256_(Vec3 deltaMovement) {
		if (this instanceof IUpdateRangeEntity && !((IUpdateRangeEntity) this).didUpdate()) {
			return;
		}
		if (Double.isNaN(deltaMovement.f_82479_) || Double.isNaN(deltaMovement.f_82480_) || Double.isNaN(deltaMovement.f_82481_)) {
			super.m_20334_(0,0,0);
		} else {

			// Rejects motion whose length passes 100 and differs from the current length by more
			// than 50: from 0 a length of 150 is refused, while from 120 a change to 150
			// (difference 30) is kept.
			if (deltaMovement.m_82553_() > 100 && Math.abs(deltaMovement.m_82553_() - m_20184_().m_82553_()) > 50) {
				if(!warned) {
					warned = true;
					Performant.LOGGER.warn("Adding large movement value! previous:" + m_20184_() + " new:" + deltaMovement + " to entity " + m_5446_().getString(), new Exception());
				}
				return;
			}

			super.m_20256_(deltaMovement);
		}
	}

	/**
	 * Together with lastPosVec, lets updateFallState skip work when the same move repeats while
	 * standing still.
	 */
	@Unique
	private Vec3 lastMovementVec = Vec3.f_82478_;

	@Unique
	private Vec3 lastPosVec = Vec3.f_82478_;

	@Shadow
	public boolean f_20911_;

	/**
	 * Single-producer single-consumer queue of capacity 50; updateFallState adds and the tick head
	 * removes, so each side must stay on one thread.
	 */
	@Unique
	private SpscArrayQueue<IEntityAction> mainThreadQue = new SpscArrayQueue<>(50);

	/**
	 * Lets queued actions reach the protected m_7840_ on this entity.
	 */
	@Override
	public void callupdateFallState(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
		this.m_7840_( y, onGroundIn, state, pos);
	}

	@Unique
	private int tickCounter = Performant.rand.nextInt(100);

	/**
	 * Called with the adjusted move as movementVec and the requested move as pos, so pos holds a
	 * vector, not a position.
	 */
	@Unique
	private void updateFallState(Vec3 movementVec,Vec3 pos) {
		// When nothing moved, the counter isn't a multiple of 20, m_20096_ holds and both vectors
		// repeat, f_19789_ is zeroed and all fall and walk handling is skipped.
		if(!hasMovedForCalc && tickCounter % 20 != 0 && m_20096_() && pos.equals(lastPosVec) && movementVec.equals(lastMovementVec)) {
			this.f_19789_ = 0;
			return;
		}
		lastPosVec = pos;
		lastMovementVec = movementVec;
		BlockPos blockPos = m_20097_();
		BlockState state = m_9236_().m_8055_(blockPos);
		if(!m_20096_()) {
			m_7840_( movementVec.f_82480_, m_20096_(), state, blockPos);
		} else if (this.f_19789_ > 0 && ConfigurationCache.multiEntities && !isPlayer) {
			mainThreadQue.offer(new BlockFallAction(movementVec.f_82480_,true,state,blockPos,m_9236_()));
		} else {
			m_7840_( movementVec.f_82480_, m_20096_(), state, blockPos);
		}
		Block block = state.m_60734_();
		// Requested and allowed vertical movement differ, meaning the move was blocked on y, so
		// m_5548_ runs for the block at m_20097_.
		if (pos.f_82480_ != movementVec.f_82480_) {
			block.m_5548_(this.m_9236_(), this);
		}
		if (this.m_20096_() && !this.m_20161_()) {
			// The block step and emissions are deferred as a BlockWalkAction for non-player
			// entities under multiEntities; otherwise both run here.
			if (ConfigurationCache.multiEntities && !this.isPlayer) {
				this.mainThreadQue.offer(new BlockWalkAction(state,m_9236_(),blockPos,movementVec));
			} else {
				block.m_141947_(this.m_9236_(), blockPos, state, this);
				movementEmissions(state,movementVec,blockPos);
			}
		}
	}

	@Override
	public void movementEmissions(BlockState state, Vec3 movementVec, BlockPos pos) {
		// Accumulates f_146794_, f_19787_ and f_19788_ from the move and, once f_19788_ passes
		// f_19829_ over a block that isn't m_60795_, emits for pos and, if different, for
		// m_20097_.
		Entity.MovementEmission emission = this.m_142319_();
		if (emission.m_146944_() && !this.m_20159_()) {
			double dx = movementVec.f_82479_;
			double dy = movementVec.f_82480_;
			double dz = movementVec.f_82481_;
			this.f_146794_ = (float)(this.f_146794_ + movementVec.m_82553_() * 0.6D);
			BlockPos onPos = this.m_20097_();
			BlockState onState = this.m_9236_().m_8055_(onPos);
			boolean climbable = this.m_285776_(onState);
			// Vertical motion only counts toward f_19788_ when m_285776_ holds for the block
			// below.
			if (!climbable) {
				dy = 0.0D;
			}

			this.f_19787_ += (float)movementVec.m_165924_() * 0.6F;
			this.f_19788_ += (float)Math.sqrt(dx * dx + dy * dy + dz * dz) * 0.6F;
			if (this.f_19788_ > this.f_19829_ && !onState.m_60795_()) {
				boolean samePos = onPos.equals(pos);
				boolean emitted = this.m_286065_(pos, state, emission.m_146946_(), samePos, movementVec);
				if (!samePos) {
					emitted |= this.m_286065_(onPos, onState, false, emission.m_146945_(), movementVec);
				}
				// Either successful emission or the m_20069_ fallback moves f_19829_ to the next
				// m_6059_ threshold.
				if (emitted) {
					this.f_19829_ = this.m_6059_();
				} else if (this.m_20069_()) {
					this.f_19829_ = this.m_6059_();
					if (emission.m_146946_()) {
						this.m_280447_();
					}
					if (emission.m_146945_()) {
						this.m_146850_(GameEvent.f_157786_);
					}
				}
			} else if (onState.m_60795_()) {
				this.m_146874_();
			}
		}
	}

	@Override
	public void clearQueue() {
		this.mainThreadQue.clear();
	}

	@Override
	public void setMultiMovement(final boolean enable) {
		// Writing the inverse of enable into isPlayer routes later moves through the direct path
		// when disabled.
		isPlayer = !enable;
	}

	@Unique
	boolean lastHandleWaterMovement = false;
	/**
	 * Recomputed only when moved or on every 20th counter value; otherwise the last answer is
	 * returned and the fluid maps are left as they were.
	 */
	public boolean m_20073_() {
		if(!hasMovedForCalc && tickCounter % 20 != 0) {
			return lastHandleWaterMovement;
		}
		this.f_19799_.clear();
        this.forgeFluidTypeHeight.clear();
        this.m_20074_();
		if(!(this.m_20202_() instanceof Boat)) {
			if (!this.forgeFluidTypeHeight.isEmpty()) {
				boolean seen = false;
				Float best = null;
				for (Object2DoubleMap.Entry<FluidType> e : forgeFluidTypeHeight.object2DoubleEntrySet()) {
					if (!e.getKey().isAir() && !e.getKey().isVanilla()) {
						Float fluidFallDistanceModifier = getFluidFallDistanceModifier(e.getKey());
						// Short-circuit keeps best from being unboxed while still null. The
						// smallest modifier across non-air, non-vanilla fluid types wins:
						// modifiers 0.5 and 0.8 give 0.5, so f_19789_ of 10 becomes 5.
						if (!seen || Float.compare(fluidFallDistanceModifier, best) < 0) {
							seen = true;
							best = fluidFallDistanceModifier;
						}
					}
				}

				this.f_19789_ *= seen ? best : 1;
			}

			if (this.isInFluidType((fluidType, height) -> fluidType != null && !fluidType.isAir() && !fluidType.isVanilla() && this.canFluidExtinguish(fluidType))) {
				this.m_20095_();
			}
		}
		// Cached even when the method returns early, so skipped ticks return the result of the
		// last full check.
		lastHandleWaterMovement = isInFluidType();
		return lastHandleWaterMovement;
	}

	@Unique
	boolean isInWaterRainOrBubbleColumn = false;
	@Override
	public boolean m_20071_() {
		if(!hasMovedForCalc && tickCounter % 5 != 0) {
			return isInWaterRainOrBubbleColumn;
		}

		isInWaterRainOrBubbleColumn = super.m_20071_();
		return isInWaterRainOrBubbleColumn;
	}

	@Unique
	boolean lastIsEntityInsideOpaqueBlock = false;
	public boolean m_5830_() {
		// Refreshed only on every 5th counter value, even if the entity moved.
		if(tickCounter % 5 != 0) {
			return lastIsEntityInsideOpaqueBlock;
		}
		if(this.f_19794_) {
			lastIsEntityInsideOpaqueBlock = false;
			return false;
		}
		BlockPos checkPos = this.m_20183_();
		for (int i = 0; i < 8; ++i) {
			// Samples 8 points: bit 0 shifts y by ±0.05 around eye height, bits 1 and 2 shift x
			// and z. Width 0.6 gives a horizontal offset of ±0.6*0.4 = ±0.24. Cells already
			// checked are skipped; the first sample is always checked, even in the entity's own cell.
			int y = Mth.m_14107_(m_20186_() + ((i >> 0) % 2 - 0.5F) * 0.1F + self.m_20192_());
			int x = Mth.m_14107_(m_20185_() + ((i >> 1) % 2 - 0.5F) * self.m_20205_() * 0.8F);
			int z = Mth.m_14107_(m_20189_() + ((i >> 2) % 2 - 0.5F) * self.m_20205_() * 0.8F);
			// checkPos starts at m_20183_, so i == 0 is forced; later samples are skipped only
			// when they hit the cell checked just before.
			if(i == 0 || checkPos.m_123341_() != x || checkPos.m_123342_() != y || checkPos.m_123343_() != z) {
				checkPos = new BlockPos(x,y,z);
				BlockState state = m_9236_().m_8055_(checkPos);
				// Only blocks passing m_60828_ whose shape is not the m_83040_ instance count.
				if (state.m_60828_(m_9236_(), checkPos)) {
					VoxelShape blockShape = state.m_60742_(m_9236_(),checkPos, CollisionContext.m_82750_(self));
					if (blockShape != Shapes.m_83040_()) {
						lastIsEntityInsideOpaqueBlock = true;
						return true;
					}
				}
			}
		}
		lastIsEntityInsideOpaqueBlock = false;
		return false;
	}

	@Override
	public boolean shouldRun() {
		return self.m_6084_();
	}

	@Unique
	boolean isFlammableWithin = false;

	/**
	 * The m_20191_ box (passed through m_82406_(0.001)) is checked by
	 * EntityUtils.isFlammableWithin every 10th counter value; the result is cached for other
	 * ticks.
	 */
	@Unique
	private void checkFireArea() {
		if(this.tickCounter % 10 == 0) {
			isFlammableWithin = EntityUtils.isFlammableWithin(self, this.m_20191_().m_82406_(0.001D));
		}
		if (!isFlammableWithin) {
			// With nothing flammable inside, a non-positive m_20094_ is set to -m_6101_(), and
			// f_146810_ together with f_146808_ or m_20071_ triggers m_146873_.
			if (this.m_20094_() <= 0) {
				this.m_7311_(-this.m_6101_());
			}

			if (this.f_146810_ && (this.f_146808_ || this.m_20071_())) {
				this.m_146873_();
			}
		}

		// Runs whatever the flammable check found.
		if (this.m_6060_() && (this.f_146808_ || this.m_20071_())) {
			this.m_7311_(-this.m_6101_());
		}
	}

	@Unique
	double lastX = 0;
	@Unique
	double lastY = 0;
	@Unique
	double lastZ = 0;

	/**
	 * Non-players reuse lastVector for an identical request while not moving, except on every 10th
	 * counter value; entity shapes are gathered only for horizontal requests.
	 */
	@Unique
	private Vec3 getAllowedMovement(Vec3 vec) {
		if(!isPlayer && !hasMovedForCalc && vec.f_82479_ == lastVecX && vec.f_82480_ == lastVecY
				&& vec.f_82481_ == lastVecZ && tickCounter % 10 != 0 && lastVector != null) {
			return lastVector;
		}
		lastVecX = vec.f_82479_;
		lastVecY = vec.f_82480_;
		lastVecZ = vec.f_82481_;
		AABB boundingBox = this.m_20191_();
		CollisionContext selectionContext = CollisionContext.m_82750_(this);
		List<VoxelShape> entityVoxelShapes = new ArrayList<>();
		if((vec.f_82479_ != 0 || vec.f_82481_ != 0) && (isPlayer || !m_9236_().f_46443_)) {
			AABB box = boundingBox.m_82369_(vec);
			entityVoxelShapes.addAll(Collisions.getEntityCollisionBoxes(this, box, null, m_9236_()));
		}

		Vec3 result = vec.m_82556_() == 0.0D ? vec : collideBoundingBoxHeuristically(this, vec, boundingBox, m_9236_(), selectionContext, entityVoxelShapes);

		boolean xCollided = vec.f_82479_ != result.f_82479_;
		boolean yCollided = vec.f_82480_ != result.f_82480_;
		boolean zCollided = vec.f_82481_ != result.f_82481_;
		boolean canStep = m_20096_() || yCollided && vec.f_82480_ < 0.0D;
		// Stepping is tried only with positive step height, when m_20096_ holds or y hit something
		// while falling, and a horizontal axis was blocked.
		if (this.getStepHeight() > 0.0F && canStep && (xCollided || zCollided)) {
			// Two candidates: rising and moving at once, and rising first by stepUpOffset then
			// moving; the one ranked higher by m_165925_ wins.
			Vec3 stepMove = collideBoundingBoxHeuristically(this, new Vec3(vec.f_82479_, this.getStepHeight(), vec.f_82481_), boundingBox, m_9236_(), selectionContext, entityVoxelShapes);
			Vec3 stepUpOffset = collideBoundingBoxHeuristically(this, new Vec3(0.0D, this.getStepHeight(), 0.0D), boundingBox.m_82363_(vec.f_82479_, 0.0D, vec.f_82481_), m_9236_(), selectionContext, entityVoxelShapes);
			if (stepUpOffset.f_82480_ < this.getStepHeight()) {
				Vec3 stepForward = collideBoundingBoxHeuristically(this, new Vec3(vec.f_82479_, 0.0D, vec.f_82481_), boundingBox.m_82383_(stepUpOffset), m_9236_(), selectionContext, entityVoxelShapes).m_82549_(stepUpOffset);
				if (stepForward.m_165925_() > stepMove.m_165925_()) {
					stepMove = stepForward;
				}
			}

			if (stepMove.m_165925_() > result.m_165925_()) {
				// The step is kept only if it beats the plain result, then pushed back down by
				// -stepMove.y + vec.y; a 0.6 step with vec.y -0.08 probes -0.68.
				this.lastVector = stepMove.m_82549_(collideBoundingBoxHeuristically(this, new Vec3(0.0D, -stepMove.f_82480_ + vec.f_82480_, 0.0D), boundingBox.m_82383_(stepMove), m_9236_(), selectionContext, entityVoxelShapes));
				return this.lastVector;
			}
		}

		this.lastVector = result;
		return this.lastVector;
	}

	@Unique
	Vec3 lastHeuristicResult = Vec3.f_82478_;

	/**
	 * At most one non-zero axis uses the direct per-axis world scan; two or three non-zero axes
	 * gather the shapes once in collideBoundingBoxSingle. (0.2, 0, 0) scans; (0.2, 0, 0.1)
	 * gathers.
	 */
	@Unique
	private Vec3 collideBoundingBoxHeuristically(@Nullable Entity entity, Vec3 movement, AABB boundingBox, Level world, CollisionContext selectionContext, List<VoxelShape> entityVoxelShapes) {
		boolean hasXMovement = movement.f_82479_ != 0.0D;
		boolean hasYMovement = movement.f_82480_ != 0.0D;
		boolean hasZMovement = movement.f_82481_ != 0.0D;
		if (!hasXMovement && !hasYMovement || !hasXMovement && !hasZMovement || !hasYMovement && !hasZMovement) {
			lastHeuristicResult = this.getAllowedMovement(movement, boundingBox, world, selectionContext, entityVoxelShapes);
		} else {
			lastHeuristicResult = collideBoundingBoxSingle(entity, movement, boundingBox, entityVoxelShapes);
		}
		return lastHeuristicResult;
	}

	@Unique
	double lastVecX = 0;
	@Unique
	double lastVecY = 0;
	@Unique
	double lastVecZ = 0;

	@Unique
	Vec3 lastVector = null;

	/**
	 * Written by collideBoundingBoxSingle on each call and not read in these methods.
	 */
	@Unique
	int lastminX = 0, lastmaxX = 0,lastminY = 0, lastmaxY = 0, lastminZ = 0, lastmaxZ = 0;
	@Unique
	Vec3 preVec = Vec3.f_82478_;
	
	@Unique
	private Vec3 collideBoundingBoxSingle(Entity entity, Vec3 motion, AABB boundingBox, List<VoxelShape> entityCollisionBoxes) {
		// The swept box is padded by 1e-7 and one extra block in each direction so blocks just at
		// the edges are included.
		AABB expandedBox = boundingBox.m_82369_(motion);
		int minX = Mth.m_14107_(expandedBox.f_82288_ - 1.0E-7D) - 1;
		int maxX = Mth.m_14107_(expandedBox.f_82291_ + 1.0E-7D) + 1;
		int minY = Mth.m_14107_(expandedBox.f_82289_ - 1.0E-7D) - 1;
		int maxY = Mth.m_14107_(expandedBox.f_82292_ + 1.0E-7D) + 1;
		int minZ = Mth.m_14107_(expandedBox.f_82290_ - 1.0E-7D) - 1;
		int maxZ = Mth.m_14107_(expandedBox.f_82293_ + 1.0E-7D) + 1;
		CollisionContext selectionContext = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
		Cursor3D cursor = new Cursor3D(minX, minY, minZ, maxX, maxY, maxZ);
		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
		VoxelShape entityVoxelShape = Shapes.m_83064_(expandedBox);
		List<VoxelShape> allCollisionShapes = new ArrayList<>(entityCollisionBoxes);
		addShapesForBlockCollision(allCollisionShapes, cursor, mutablePos, m_9236_(), selectionContext, entityVoxelShape);
		double xMotion = motion.f_82479_;
		double yMotion = motion.f_82480_;
		double zMotion = motion.f_82481_;

		this.lastminX = minX;
		this.lastmaxX = maxX;
		this.lastminY = minY;
		this.lastmaxY = maxY;
		this.lastminZ = minZ;
		this.lastmaxZ = maxZ;
		this.preVec = motion;

		// Y is clipped first and the box moved by it before the horizontal axes are tested.
		if (yMotion != 0.0D) {
			yMotion = getAllowedOffset(Direction.Axis.Y, boundingBox, allCollisionShapes, yMotion);
			if (yMotion != 0.0D) {
				boundingBox = boundingBox.m_82386_(0.0D, yMotion, 0.0D);
			}
		}

		// The larger horizontal component is applied first; on a tie x goes first. When z went
		// first the box is not moved after x, since no later axis needs it.
		boolean zFirst = Math.abs(xMotion) < Math.abs(zMotion);
		if (zFirst && zMotion != 0.0D) {
			zMotion = getAllowedOffset(Direction.Axis.Z, boundingBox, allCollisionShapes, zMotion);
			if (zMotion != 0.0D) {
				boundingBox = boundingBox.m_82386_(0.0D, 0.0D, zMotion);
			}
		}

		if (xMotion != 0.0D) {
			xMotion = getAllowedOffset(Direction.Axis.X, boundingBox, allCollisionShapes, xMotion);
			if (!zFirst && xMotion != 0.0D) {
				boundingBox = boundingBox.m_82386_(xMotion, 0.0D, 0.0D);
			}
		}

		if (!zFirst && zMotion != 0.0D) {
			zMotion = getAllowedOffset(Direction.Axis.Z, boundingBox, allCollisionShapes, zMotion);
		}

		return new Vec3(xMotion, yMotion, zMotion);
	}

	/**
	 * Each shape can only shrink the offset; anything below 1e-7 in magnitude ends the loop with
	 * zero.
	 */
	@Unique
	private static double getAllowedOffset(Direction.Axis axis, AABB box, List<VoxelShape> collisionShapes, double offset) {
		for (VoxelShape shape : collisionShapes) {
			if (Math.abs(offset) < 1.0E-7D) {
				return 0.0D;
			}
			offset = shape.m_83259_(axis, box, offset);
		}
		return offset;
	}

	/**
	 * Blocks whose shape lookup threw once; addShapesForBlockCollision skips them afterwards. Only
	 * the keys are used.
	 */
	@Unique
	private static Map<Block, Block> badSHapes = Collections.synchronizedMap(new HashMap<>());

	/**
	 * Walks every cell of the cursor except corners (3 boundaries). Edge cells need m_60779_ and
	 * two-boundary cells must be Blocks.f_50110_; the chunk is reused while the column (coordinate
	 * >> 4) stays the same.
	 */
	@Unique
	private static void addShapesForBlockCollision(List<VoxelShape> shapeCollisionList, Cursor3D cubeToCheck, BlockPos.MutableBlockPos mutablePos, Level world, CollisionContext selectionContext, VoxelShape voxelShapeToCheckForCollisions) {
		LevelChunk chunk = null;
		while (cubeToCheck.m_122304_()) {
			int coordX = cubeToCheck.m_122305_();
			int coordY = cubeToCheck.m_122306_();
			int coordZ = cubeToCheck.m_122307_();
			int numBoundariesTouched = cubeToCheck.m_122308_();
			if (numBoundariesTouched != 3) {
				mutablePos.m_122178_(coordX, coordY, coordZ);
				if (chunk == null || chunk.m_7697_().f_45578_ != coordX >> 4 || chunk.m_7697_().f_45579_ != coordZ >> 4) {
					chunk = (LevelChunk) world.m_6522_(coordX >> 4, coordZ >> 4, ChunkStatus.f_62326_, false);
				}
				// A missing chunk yields the default state of Blocks.f_50493_ with the full
				// m_83144_ shape.
				BlockState state = chunk == null ? Blocks.f_50493_.m_49966_() : chunk.m_8055_(mutablePos);
				if ((numBoundariesTouched != 1 || state.m_60779_()) && (numBoundariesTouched != 2 || state.m_60734_() == Blocks.f_50110_) && !badSHapes.containsKey(state.m_60734_())) {
					VoxelShape blockShape = Shapes.m_83144_();
					try {
						if (chunk != null) {
							blockShape = state.m_60742_(world, mutablePos, selectionContext);
						}
					} catch (Throwable error) {
						badSHapes.put(state.m_60734_(),null);
					}
					VoxelShape nextShape = blockShape.m_83216_(coordX, coordY, coordZ);
					// Only shapes that intersect the swept box by m_83157_ with f_82689_ are kept.
					if (Shapes.m_83157_(voxelShapeToCheckForCollisions, nextShape, BooleanOp.f_82689_)) {
						shapeCollisionList.add(nextShape);
					}
				}
			}
		}
	}


	/**
	 * Requests with m_82553_ above 100 or boxes whose m_82309_ exceeds 40 return zero movement;
	 * otherwise the axis order matches collideBoundingBoxSingle, with each axis scanning the world
	 * directly.
	 */
	@Unique
	private Vec3 getAllowedMovement(Vec3 vec, AABB collisionBox, Level worldIn, CollisionContext selectionContext, List<VoxelShape> potentialHits) {
		if (vec.m_82553_() > 100 || collisionBox.m_82309_() > 40) {
			return Vec3.f_82478_;
		}

		double xMotion = vec.f_82479_;
		double yMotion = vec.f_82480_;
		double zMotion = vec.f_82481_;

		if (yMotion != 0.0D) {
			yMotion = getAllowedOffset(Direction.Axis.Y, collisionBox, worldIn, yMotion, selectionContext, potentialHits);
			if (yMotion != 0.0D) {
				collisionBox = collisionBox.m_82386_(0.0D, yMotion, 0.0D);
			}
		}

		boolean zFirst = Math.abs(xMotion) < Math.abs(zMotion);
		if (zFirst && zMotion != 0.0D) {
			zMotion = getAllowedOffset(Direction.Axis.Z, collisionBox, worldIn, zMotion, selectionContext, potentialHits);
			if (zMotion != 0.0D) {
				collisionBox = collisionBox.m_82386_(0.0D, 0.0D, zMotion);
			}
		}

		if (xMotion != 0.0D) {
			xMotion = getAllowedOffset(Direction.Axis.X, collisionBox, worldIn, xMotion, selectionContext, potentialHits);
			if (!zFirst && xMotion != 0.0D) {
				collisionBox = collisionBox.m_82386_(xMotion, 0.0D, 0.0D);
			}
		}

		if (!zFirst && zMotion != 0.0D) {
			zMotion = getAllowedOffset(Direction.Axis.Z, collisionBox, worldIn, zMotion, selectionContext, potentialHits);
		}

		return new Vec3(xMotion, yMotion, zMotion);
	}

	/**
	 * Builds the AxisCycle that maps the moving axis to Z, so the scan below always treats it as
	 * its C axis.
	 */
	@Unique
	private double getAllowedOffset(Direction.Axis axis, AABB collisionBox, LevelReader level, double offset, CollisionContext selectionContext, List<VoxelShape> possibleHits) {
		return this.getAllowedOffset(collisionBox, level, offset, selectionContext,AxisCycle.m_121799_(axis, Direction.Axis.Z), possibleHits);
	}

	@Unique
	private double getAllowedOffset(AABB collisionBox, LevelReader worldReader, double desiredOffset, CollisionContext selectionContext, AxisCycle rotationAxis, List<VoxelShape> possibleHits) {
		ChunkAccess chunk = null;
		// A box under 1e-6 on any side keeps the requested offset unchanged.
		if (collisionBox.m_82362_() < 1.0E-6D || collisionBox.m_82376_() < 1.0E-6D || collisionBox.m_82385_() < 1.0E-6D) {
			return desiredOffset;
		}
		if (Math.abs(desiredOffset) < 1.0E-7D) {
			return 0.0D;
		}

		AxisCycle rotation = rotationAxis.m_7634_();
		Direction.Axis axisX = rotation.m_7314_(Direction.Axis.X);
		Direction.Axis axisY = rotation.m_7314_(Direction.Axis.Y);
		Direction.Axis axisZ = rotation.m_7314_(Direction.Axis.Z);
		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
		int minA = Mth.m_14107_(collisionBox.m_82340_(axisX) - 1.0E-7D) - 1;
		int maxA = Mth.m_14107_(collisionBox.m_82374_(axisX) + 1.0E-7D) + 1;
		int minB = Mth.m_14107_(collisionBox.m_82340_(axisY) - 1.0E-7D) - 1;
		int maxB = Mth.m_14107_(collisionBox.m_82374_(axisY) + 1.0E-7D) + 1;
		double minC = collisionBox.m_82340_(axisZ) - 1.0E-7D;
		double maxC = collisionBox.m_82374_(axisZ) + 1.0E-7D;
		boolean positive = desiredOffset > 0.0D;
		// C starts one block behind the leading face: a box whose max is 5.3 moving +0.5 starts at
		// floor(5.2999999) - 1 = 4 and ends at floor(5.8000001) + 1 = 6.
		int startC = positive ? Mth.m_14107_(collisionBox.m_82374_(axisZ) - 1.0E-7D) - 1 : Mth.m_14107_(collisionBox.m_82340_(axisZ) + 1.0E-7D) + 1;
		int endC = getDifferenceFloored(desiredOffset, minC, maxC);
		int stepC = positive ? 1 : -1;

		for (int c = startC; positive ? c <= endC : c >= endC; c += stepC) {
			for (int a = minA; a <= maxA; ++a) {
				for (int b = minB; b <= maxB; ++b) {
					int boundaryCount = 0;
					if (a == minA || a == maxA) {
						++boundaryCount;
					}
					if (b == minB || b == maxB) {
						++boundaryCount;
					}
					if (c == startC || c == endC) {
						++boundaryCount;
					}
					BlockState state = Blocks.f_50493_.m_49966_();
					if (boundaryCount < 3) {
						mutablePos.m_122139_(rotation, a, b, c);
						if (chunk == null || chunk.m_7697_() == null || (chunk.m_7697_().f_45578_ != mutablePos.m_123341_() >> 4 || chunk.m_7697_().f_45579_ != mutablePos.m_123343_() >> 4)) {
							chunk = m_9236_().m_6522_(mutablePos.m_123341_() >> 4, mutablePos.m_123343_() >> 4, ChunkStatus.f_62326_, false);
						}
						if(chunk != null) {
							state = chunk.m_8055_(mutablePos);
						}
						// Same boundary filter as addShapesForBlockCollision; each hit clips the
						// offset and pulls endC closer.
						if ((boundaryCount != 1 || state.m_60779_()) && (boundaryCount != 2 || state.m_60734_() == Blocks.f_50110_)) {
							desiredOffset = state.m_60742_(worldReader, mutablePos, selectionContext).m_83259_(axisZ, collisionBox.m_82386_(-mutablePos.m_123341_(), -mutablePos.m_123342_(), -mutablePos.m_123343_()), desiredOffset);
							if (desiredOffset > 50) {
								Performant.LOGGER.warn("Too large movement value from collisions, box:" + collisionBox.toString() + " blockstate:" + state.m_60734_().toString());
								return 1D;
							}
							if (Math.abs(desiredOffset) < 1.0E-7D) {
								return 0.0D;
							}
							endC = getDifferenceFloored(desiredOffset, minC, maxC);
						}
					}
				}
			}
		}
		// Entity shapes gathered earlier clip the result after the block scan.
		for (VoxelShape shape : possibleHits) {
			desiredOffset = shape.m_83259_(axisZ, collisionBox, desiredOffset);
		}
		return desiredOffset;
	}

	@Unique
	private static int getDifferenceFloored(double desiredOffset, double min, double max) {
		// Returns the last C cell the move can reach plus one block of margin, used as the scan
		// end.
		return desiredOffset > 0.0D ? Mth.m_14107_(max + desiredOffset) + 1 : Mth.m_14107_(min + desiredOffset) - 1;
	}

	@Unique
	boolean isOffsetPosInLiquidres = false;

	public boolean m_20229_(double x, double y, double z) {
		// Purely vertical offsets reuse the cached answer except on every 20th counter value.
		if(x == 0.0D && z ==0.0D && tickCounter % 20 != 0) return isOffsetPosInLiquidres;

		isOffsetPosInLiquidres = m_9236_().m_45756_(this, m_20191_().m_82386_(x,y,z)) && !m_9236_().m_46855_(m_20191_().m_82386_(x,y,z));
		return isOffsetPosInLiquidres;
	}

	@Unique
	float lastSpeedFactor = 1;

	public float m_6041_() {
		// Refreshed every 5th counter value; unless the block at m_20183_ is f_49990_ or f_50628_,
		// a factor of 1 falls back to the block at m_20099_.
		if(tickCounter % 5 != 0) return lastSpeedFactor;

		Block block = this.m_9236_().m_8055_(this.m_20183_()).m_60734_();
		float factor = block.m_49961_();
		if (block != Blocks.f_49990_ && block != Blocks.f_50628_) {
			lastSpeedFactor = factor == 1 ? this.m_9236_().m_8055_(this.m_20099_()).m_60734_().m_49961_() : factor;
		} else {
			lastSpeedFactor =factor;
		}
		return lastSpeedFactor;
	}

	@Inject(method = "pushEntities", at = @At("HEAD"), cancellable = true)
	public void pushEntities(CallbackInfo ci) {
		// Non-players push only on every 3rd counter value (0, 3 and so on up to 99) and never
		// when f_46443_ is set; players push every tick.
		if (!this.isPlayer && (this.tickCounter % 3 != 0 || m_9236_().f_46443_)) {
			ci.cancel();
		}
	}

	/**
	 * Entity lookup for pushing goes through EntityUtils.getEntities with the same level, excluded
	 * entity, box and predicate.
	 */
	@Redirect(method = "pushEntities", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getEntities(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;Ljava/util/function/Predicate;)Ljava/util/List;"))
	private List<Entity> onGetEntities(Level level, Entity excluded, AABB box, Predicate<? super Entity> predicate) {
		return EntityUtils.getEntities(level,excluded,box,predicate);
	}

	/**
	 * Written by updateLadderState and read by the onClimbable hook.
	 */
	@Unique
	volatile boolean lastIsOnLadder = false;

	/**
	 * Refreshed when moved or on every 5th counter value; recheckClimbable is raised so the
	 * onClimbable hook lets the real check in m_6147_ run.
	 */
	@Unique
	private void updateLadderState() {
		if (this.tickCounter % 5 != 0 && !this.hasMovedForCalc) return;

		recheckClimbable = true;
		lastIsOnLadder = this.m_6147_();
		recheckClimbable = false;
	}

	@Unique
	boolean recheckClimbable = false;

	@Inject(method = "onClimbable", at = @At("HEAD"), cancellable = true)
	private void OnisOnLadder(CallbackInfoReturnable<Boolean> cir) {
		// Outside a recheck, the cached ladder state is returned, combined with the negated
		// m_5833_.
		if (!recheckClimbable) cir.setReturnValue(!this.m_5833_() && lastIsOnLadder);
	}

	@Override
	public void m_5844_() {
		// The inherited logic runs only on every 5th counter value.
		if(this.tickCounter % 5 != 0) return;
		super.m_5844_();
	}

	/**
	 * -1 means nothing cached yet.
	 */
	@Unique
	private volatile float health = -1F;

	// Health is cached and only re-read from the synced data when the cache can't be trusted.
	@Overwrite
	public float m_21223_() {
		// Re-read when unset, when f_46443_ is set or when the type isn't cache-compatible; during
		// the first two ticks the value is returned without caching it.
		if(health == -1F || (m_9236_() != null && m_9236_().f_46443_) || !healthCheckCompatible) {
			if(f_19797_ < 2) {
				return this.m_20088_().m_135370_(f_20961_);
			}
			health = this.m_20088_().m_135370_(f_20961_);
		}
		return health;
	}

	/**
	 * Set once in onInit from HealthCheckCompatibleUtil.
	 */
	@Unique
	@Final
	@Mutable
	private boolean healthCheckCompatible;

	@Inject(method = "onSyncedDataUpdated", at = @At(value = "HEAD"))
	private void performant$onsyncupdate(EntityDataAccessor<?> parameter, CallbackInfo ci) {
		// Keeps the cache current after the first tick whenever the synced value changes.
		if(parameter == f_20961_ && f_19797_ > 0) {
			health = this.m_20088_().m_135370_(f_20961_);
		}
	}

	@SuppressWarnings("OverwriteTarget")
	@Overwrite
	protected void m_21217_() {
		if (!self.m_9236_().f_46443_ && self.m_21221_().isEmpty() && tickCounter % 100 != 0) {}
		Iterator<Map.Entry<MobEffect, MobEffectInstance>> iterator = self.m_21221_().entrySet().iterator();
		try {
			// An instance failing m_19552_ is removed, and m_7285_ is called, only when f_46443_
			// is unset and the posted Expired event is not cancelled; survivors call m_141973_
			// each time m_19557_ is a multiple of 600.
			while (iterator.hasNext()) {
				Map.Entry<MobEffect, MobEffectInstance> entry = iterator.next();
				MobEffectInstance effectinstance = entry.getValue();
				if (!effectinstance.m_19552_(self, () -> this.m_141973_(effectinstance, true, null))) {
					if (!m_9236_().f_46443_ && !MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(self, effectinstance))) {
						iterator.remove();
						this.m_7285_(effectinstance);
					}
				} else if (effectinstance.m_19557_() % 600 == 0) {
					this.m_141973_(effectinstance, false, null);
				}
			}
		} catch (ConcurrentModificationException ignored) {}

		// The flag is cleared wherever this runs, but m_8034_ and m_147239_ run only when f_46443_
		// is unset.
		if (this.f_20948_) {
			if (!m_9236_().f_46443_) {
				this.m_8034_();
				this.m_147239_();
			}

			this.f_20948_ = false;
		}

		int potionEffectColor = this.f_19804_.m_135370_(f_20962_);
		boolean ambient = this.f_19804_.m_135370_(f_20963_);
		if (potionEffectColor > 0) {
			// Particle chance per tick is 1/15 when m_20145_ holds, 1/2 otherwise; ambient effects
			// multiply by 1/5, giving 1/75 or 1/10.
			boolean spawn;
			if (m_20145_()) {
				spawn = Performant.rand.nextInt(15) == 0;
			} else {
				spawn = Performant.rand.nextBoolean();
			}

			if (ambient) {
				spawn &= Performant.rand.nextInt(5) == 0;
			}

			if (spawn && potionEffectColor > 0) {
				// Unpacks 8-bit channels. 0xFF8000 gives red 1.0, green about 0.502, blue 0.
				double red = (potionEffectColor >> 16 & 255) / 255.0D;
				double green = (potionEffectColor >> 8 & 255) / 255.0D;
				double blue = (potionEffectColor >> 0 & 255) / 255.0D;
				// Particles start within ±0.5 of width-scaled offsets horizontally and at a random
				// height fraction.
				this.m_9236_().m_7106_(ambient ? ParticleTypes.f_123770_ : ParticleTypes.f_123811_, this.m_20165_((2.0D * Performant.rand.nextDouble() - 1.0D) * 0.5D), this.m_20227_(Performant.rand.nextDouble()), this.m_20246_((2.0D * Performant.rand.nextDouble() - 1.0D) * 0.5D), red, green, blue);
			}
		}
	}

	@Inject(method = "detectEquipmentUpdates", at = @At("HEAD"), cancellable = true)
	private void slowEquipmentChecks(CallbackInfo ci) {
		// Non-players check equipment only on every 20th counter value.
		if (!isPlayer && tickCounter % 20 != 0) {
			ci.cancel();
		}
	}

	@Inject(method = "updateSwingTime", at = @At("HEAD"), cancellable = true)
	private void onUpdateSwing(CallbackInfo ci) {
		// When f_20911_ is unset, f_20921_ is zeroed and the rest of updateSwingTime is skipped.
		if(!this.f_20911_){
			this.f_20921_ = 0.0F;
			ci.cancel();
		}
	}
}
