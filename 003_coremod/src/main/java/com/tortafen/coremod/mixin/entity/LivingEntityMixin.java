/*
 * Mixes into LivingEntity to move the travel step of server-side non-player entities onto
 * MoveThread and to replace much of the movement, collision and status code with versions that
 * cache their answers between ticks. OnTravelRequest queues a MoveData, and the thread later calls
 * callTravel. Position, fall, walk and collide updates that the move produces are put on
 * mainThreadQue, which tick drains at its head. A per-entity tickCounter, together with
 * hasMovedForCalc, decides when cached results are recomputed. Players, entity types excluded in
 * ConfigurationCache, and client-side worlds take the inline path instead.
 */
package com.tortafen.coremod.mixin.entity;

import com.tortafen.coremod.Performant;
import com.tortafen.coremod.commands.ReportData;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.IUpdateRangeEntity;
import com.tortafen.coremod.entity.threading.BlockCollideAction;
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
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.CrashReport;
import net.minecraft.CrashReportCategory;
import net.minecraft.ReportedException;
import net.minecraft.core.AxisCycle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Cursor3D;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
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
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LivingEntity.class, priority = 998)
public abstract class LivingEntityMixin extends Entity implements IThreadedMoveEntity {

    /**
     * Needed only to satisfy Entity's constructor signature; it holds no logic of its own.
     */
    public LivingEntityMixin(EntityType<?> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    /**
     * f_20961_ is read by m_21223_ and the synced-data hook, while f_20962_ and f_20963_ give the
     * color and flag that m_21217_ uses for particles.
     */
    @Shadow
    @Final
    private static EntityDataAccessor<Float> f_20961_;
    @Shadow
    @Final
    private static EntityDataAccessor<Integer> f_20962_;
    @Shadow
    @Final
    private static EntityDataAccessor<Boolean> f_20963_;
    /**
     * callTravel reads and updates these shadowed floats after each threaded travel step, keeping
     * the pairs f_20883_/f_20884_ and f_20885_/f_20886_ within 180 of each other.
     */
    @Shadow
    public float f_20883_;
    @Shadow
    protected float f_20892_;
    @Shadow
    protected float f_20893_;
    @Shadow
    public float f_20921_;
    @Shadow
    public float f_20884_;
    @Shadow
    public float f_20885_;
    @Shadow
    public float f_20886_;
    @Shadow
    protected float f_20894_;
    /**
     * callTravel increments it while m_21255_() holds and resets it to 0 otherwise.
     */
    @Shadow
    protected int f_20937_;
    /**
     * When false, onUpdateSwing cancels updateSwingTime and zeroes f_20921_.
     */
    @Shadow
    public boolean f_20911_;
    /**
     * m_21217_ consumes this flag: it runs m_8034_ and m_147239_ on the server, then clears the
     * flag on both sides.
     */
    @Shadow
    private boolean f_20948_;

    /**
     * These shadowed LivingEntity methods are called by the effect loop, the damage replay in
     * tick, callTravel and the ladder check.
     */
    @Shadow
    protected abstract void m_141973_(MobEffectInstance effect, boolean reapply, @Nullable Entity sourceEntity);

    @Shadow
    protected abstract void m_7285_(MobEffectInstance effect);

    @Shadow
    protected abstract void m_8034_();

    @Shadow
    public abstract boolean m_6469_(DamageSource source, float amount);

    @Shadow
    protected abstract float m_5632_(float yaw, float speed);

    @Shadow
    public abstract boolean m_21255_();

    @Shadow
    public abstract boolean m_5803_();

    @Override
    @Shadow
    public abstract boolean m_6084_();

    @Shadow
    protected abstract void m_147239_();

    @Shadow
    public abstract boolean m_6147_();

    @Override
    @Shadow
    public abstract void m_142687_(Entity.RemovalReason reason);

    /**
     * Counts 0 to 100 and wraps, advanced once per tick. Its random start spreads the modulo-gated
     * rechecks of different entities over different ticks. Example: a counter starting at 37
     * refreshes its %20 caches when it reaches 40, 60, 80 and 100. It then refreshes again at 0,
     * the next tick, because both 100 and 0 are multiples of 20.
     */
    @Unique
    private int tickCounter = Performant.rand.nextInt(100);

    /**
     * Runs when LivingEntity's constructor returns and recomputes isPlayer. Entity types whose
     * registry key is in ConfigurationCache.excludedThreadedMovement then take every branch that
     * isPlayer guards, just as players do.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void onInit(EntityType<? extends LivingEntity> type, Level worldIn,
                        CallbackInfo ci) {
        isPlayer = (Object) self instanceof Player ||
                ConfigurationCache.excludedThreadedMovement.contains(ForgeRegistries.ENTITY_TYPES.getKey(m_6095_()));
    }

    /**
     * The same object typed as LivingEntity, so target methods can be called without a cast each
     * time.
     */
    @Unique
    LivingEntity self = (LivingEntity) (Object) this;

    /**
     * Set at tick head when the position differs from the one recorded the previous tick. While it
     * is false, most cached checks below return their stored value unless tickCounter reaches
     * their interval.
     */
    @Unique
    boolean hasMovedForCalc = false;

    /**
     * Holds System.nanoTime() from tick head; after tickEnd it holds the elapsed nanoseconds.
     */
    @Unique
    long preTick;

    /**
     * Position taken at the head of the previous server tick. The next server tick copies it into
     * f_19790_, f_19791_ and f_19792_.
     */
    @Unique
    double lastTickX = 0.0;
    @Unique
    double lastTickY = 0.0;
    @Unique
    double lastTickZ = 0.0;

    @Inject(method = "tick", at = @At("HEAD"))
    public void tick(CallbackInfo callbackInfo) {
        // Clears the m_20075_ cache, so the block under the entity is read at most once per tick.
        currentBlockStatez = null;

        // The assignment order matters: the f_1979x_ fields get the previous tick's position
        // before lastTick* is overwritten with the current one.
        if (!m_9236_().f_46443_) {
            f_19790_ = lastTickX;
            f_19791_ = lastTickY;
            f_19792_ = lastTickZ;
            lastTickX = m_20185_();
            lastTickY = m_20186_();
            lastTickZ = m_20189_();
        }
        if (ConfigurationCache.generateReport) {
            preTick = System.nanoTime();
        }

        // With the post-increment, a counter of 99 becomes 100, and on the next tick 100 matches
        // and resets to 0. The counter therefore holds each value from 0 to 100.
        if (tickCounter++ == 100) {
            tickCounter = 0;
        }


        // Compares against lastX/Y/Z from the previous tick. On the first tick those are 0, so an
        // entity away from the origin counts as moved.
        hasMovedForCalc = lastX != m_20182_().m_7096_() || lastY != m_20182_().m_7098_() || lastZ != m_20182_().m_7094_();
        lastX = m_20182_().m_7096_();
        lastY = m_20182_().m_7098_();
        lastZ = m_20182_().m_7094_();


        checkFireArea();

        // Runs every action queued by setPosAndQueue, updateFallState and m_20101_, on the thread
        // that calls tick. Polling until empty also runs actions that are added while the loop
        // drains.
        while (!mainThreadQue.isEmpty()) {
            IEntityAction next = mainThreadQue.poll();
            next.execute(self);
        }
        // A damage held in the volatile source and amount fields is applied once through m_6469_,
        // then cleared so it is not applied again.
        if (source != null) {
            m_6469_(source, amount);
            source = null;
        }
        // f_146801_.m_142044_() is skipped on ticks where the entity did not move.
        if (hasMovedForCalc) {
            self.f_146801_.m_142044_();
        }
    }

    /**
     * Both fields are volatile, so a value written on one thread is visible to tick on another.
     */
    @Unique
    private volatile DamageSource source = null;
    @Unique
    private volatile float amount = 0.0F;

    /**
     * When reporting is on, turns preTick into elapsed nanoseconds, stores it as an int in a new
     * ReportData and files it for this entity. A preTick of 30000 or less produces no report; one
     * case is the initial 0 when reporting is switched on between tick head and return.
     */
    @Inject(method = "tick", at = @At("RETURN"))
    public void tickEnd(CallbackInfo callbackInfo) {
        if (ConfigurationCache.generateReport) {
            if (preTick > 30000) {
                preTick = System.nanoTime() - preTick;
                ReportData data = new ReportData();
                data.totalTickTime = (int) preTick;
                data.entity = self;
                ReportData.addEntityReport(self, data);
            }
        }
    }

    /**
     * True for players; onInit adds the excluded entity types. It gates the threaded move, the
     * queued block actions, the movement cache and the throttling of pushing and equipment checks.
     */
    @Unique
    boolean isPlayer = (Object) self instanceof Player;

    /**
     * Replaces the travel call inside aiStep. With multiEntities on, a server-side entity that is
     * not flagged isPlayer, has f_19794_ false and has f_19797_ above 5 is queued on MoveThread.
     * All others refresh ladder state and travel at once. For example, while f_19797_ is 5 or
     * less, travel always runs inline.
     */
    @Redirect(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;travel(Lnet/minecraft/world/phys/Vec3;)V"))
    public void OnTravelRequest(LivingEntity entity, Vec3 travelVec) {
        if (!f_19794_ && ConfigurationCache.multiEntities && !isPlayer && !m_9236_().f_46443_ && f_19797_ > 5) {
            MoveThread.enqueMove(new MoveData(this, travelVec));
        } else {
            updateLadderState();
            self.m_7023_(travelVec);
        }
    }

    /**
     * Move-thread entry point. It travels with the queued vector, then recomputes the values that
     * depend on this travel: f_20893_, bodyYaw, the wrapped previous angles, f_20894_ and
     * f_20937_.
     */
    @Override
    public void callTravel(MoveData data) {
        updateLadderState();
        self.m_7023_(data.moveVec);

        // post travel
        double xDelta = m_20185_() - this.f_19854_;
        double zDelta = m_20189_() - this.f_19856_;
        float squareDist = (float) (xDelta * xDelta + zDelta * zDelta);
        float bodyYaw = f_20883_;
        float speed = 0.0f;
        f_20892_ = f_20893_;
        float target = 0.0f;

        // 0.0025000002 is 0.05 squared, so this branch runs only when horizontal movement exceeds
        // 0.05. Example: xDelta 0.3 and zDelta 0.4 give squareDist 0.25, speed 0.5 × 3 = 1.5 and
        // target 1.
        if (squareDist > 0.0025000002f) {
            target = 1.0f;
            speed = (float) Math.sqrt(squareDist) * 3.0f;
            // angle is m_14136_(zDelta, xDelta) scaled by 57.295776 (180/π) and shifted by −90.
            // When its distance diff from the wrapped m_146908_() lies strictly between 95 and
            // 265, bodyYaw takes angle − 180. For example, a diff of 180 gives angle − 180, while
            // a diff of 90 keeps angle.
            float angle = (float) Mth.m_14136_(zDelta, xDelta) * 57.295776f - 90.0f;
            float diff = Mth.m_14154_(Mth.m_14177_(m_146908_()) - angle);
            if (95.0f < diff && diff < 265.0f) {
                bodyYaw = angle - 180.0f;
            } else {
                bodyYaw = angle;
            }
        }

        // While f_20921_ is positive, bodyYaw follows m_146908_() and ignores the motion
        // direction.
        if (f_20921_ > 0.0f) {
            bodyYaw = m_146908_();
        }

        // When m_20096_() is false, target drops to 0 and f_20893_ decays toward 0.
        if (!m_20096_()) {
            target = 0.0f;
        }

        // f_20893_ closes 30% of the gap each call. Starting at 0 with target 1, it goes 0.3,
        // 0.51, 0.657.
        f_20893_ += (target - f_20893_) * 0.3f;
        speed = m_5632_(bodyYaw, speed);

        // Each loop shifts a previous angle by whole turns until its difference from the current
        // one lies in [−180, 180). Example: current 350 and previous 10 differ by 340, so previous
        // becomes 370 and the difference becomes −20.
        while (m_146908_() - this.f_19859_ < -180.0f) {
            this.f_19859_ -= 360.0f;
        }
        while (m_146908_() - this.f_19859_ >= 180.0f) {
            this.f_19859_ += 360.0f;
        }
        while (f_20883_ - this.f_20884_ < -180.0f) {
            this.f_20884_ -= 360.0f;
        }
        while (f_20883_ - this.f_20884_ >= 180.0f) {
            this.f_20884_ += 360.0f;
        }
        while (m_146909_() - this.f_19860_ < -180.0f) {
            this.f_19860_ -= 360.0f;
        }
        while (m_146909_() - this.f_19860_ >= 180.0f) {
            this.f_19860_ += 360.0f;
        }
        while (f_20885_ - this.f_20886_ < -180.0f) {
            this.f_20886_ -= 360.0f;
        }
        while (f_20885_ - this.f_20886_ >= 180.0f) {
            this.f_20886_ += 360.0f;
        }
        // speed is the value m_5632_ returned, not the raw speed computed above.
        this.f_20894_ += speed;

        if (m_21255_()) {
            ++this.f_20937_;
        } else {
            this.f_20937_ = 0;
        }

        // When m_5803_() holds, m_146926_ is reset to 0.
        if (m_5803_()) {
            m_146926_(0);
        }

        // end post travel
    }


    /**
     * A squared-length threshold of 1e-7. Below it, f_19865_ is ignored and an allowed move does
     * not change the position.
     */
    private static final double MOTION_MULT_LENGHT = 0.0000001;

    /**
     * Replaces the second isAlive() call in baseTick. Because && binds tighter than ||, the result
     * is true when m_6084_() and f_146810_ both hold, or whenever m_6060_() holds.
     */
    @Redirect(method = "baseTick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;isAlive()Z", ordinal = 1))
    private boolean isAliveAndBurning(LivingEntity instance) {
        return m_6084_() && this.f_146810_ || m_6060_();
    }

    /**
     * Cached result of m_20075_; tick clears it at its head.
     */
    @Unique
    private BlockState currentBlockStatez = null;

    /**
     * Reads the level only on the first call in a tick. Later calls in the same tick return that
     * state even if the entity has moved since.
     */
    public BlockState m_20075_() {
        if (currentBlockStatez == null) {
            currentBlockStatez = m_9236_().m_8055_(m_20097_());
        }
        return currentBlockStatez;
    }

    /**
     * Unlike m_20075_, this reads the block at m_20183_() on every call.
     */
    public BlockState m_146900_() {
        return m_9236_().m_8055_(m_20183_());
    }

    /**
     * Entity movement for both the inline and the threaded path. Client-side players use the
     * Entity version. With f_19794_ set, the vector is added to the position without collision.
     * Otherwise it passes through piston limiting, f_19865_ scaling, optional adaptive scaling,
     * m_5763_ and getAllowedMovement, and the result sets the position, collision flags, fall
     * state and velocity.
     */
    @Override
    public void m_6478_(MoverType typeIn, Vec3 moveVec) {

        if (isPlayer && this.m_9236_().f_46443_) {
            super.m_6478_(typeIn, moveVec);
            return;
        }

        if (this.f_19794_) {
            setPosAndQueue(this.m_20185_() + moveVec.f_82479_, this.m_20186_() + moveVec.f_82480_, this.m_20189_() + moveVec.f_82481_);
        } else {
            // Piston moves are first limited by m_20133_. A zero result ends the call before any
            // flag or velocity is touched.
            if (typeIn == MoverType.PISTON) {
                moveVec = this.m_20133_(moveVec);
                if (moveVec.equals(Vec3.f_82478_)) {
                    return;
                }
            }
            // A non-negligible f_19865_ multiplies this move component by component and is then
            // reset together with the velocity, so it affects one move only.
            if (this.f_19865_.m_82556_() > MOTION_MULT_LENGHT) {
                moveVec = moveVec.m_82559_(this.f_19865_);
                this.f_19865_ = Vec3.f_82478_;
                this.m_20256_(Vec3.f_82478_);
            }

            // On the server, entities that are neither a Player nor controlled through m_6688_()
            // by a Player are scaled when adaptiveSpeed is on and slownessFactor exceeds 1.
            // Example: a factor of 2 turns (0.1, 0, 0.2) into (0.2, 0, 0.4).
            if (ConfigurationCache.adaptiveSpeed && ConfigurationCache.slownessFactor > 1.0 && !m_9236_().f_46443_ && !((Object) self instanceof Player) && !((Object) self.m_6688_() instanceof Player)) {
                moveVec = moveVec.m_82490_(ConfigurationCache.slownessFactor);
            }

            moveVec = this.m_5763_(moveVec, typeIn);
            Vec3 allowedMove = getAllowedMovement(moveVec);

            // For players, a move ends here when the target block fails m_61937_ of m_6857_()
            // while the current block passes it.
            if ((Object) this instanceof Player) {
                if (!this.m_9236_().m_6857_().m_61937_(BlockPos.m_274446_(this.m_20182_().m_82549_(allowedMove))) && this.m_9236_().m_6857_().m_61937_(this.m_20183_())) {
                    return;
                }
            }
            // Moves at or below the threshold leave the position unchanged but still update the
            // flags and velocity below.
            if (allowedMove.m_82556_() > MOTION_MULT_LENGHT) {
                setPosAndQueue(this.m_20185_() + allowedMove.f_82479_, this.m_20186_() + allowedMove.f_82480_, this.m_20189_() + allowedMove.f_82481_);
            }

            // f_19862_ marks a horizontal block by comparing X and Z with m_14082_. f_19863_ marks
            // any exact Y difference, and f_19861_ a Y block while moving down.
            this.f_19862_ = !Mth.m_14082_(moveVec.f_82479_, allowedMove.f_82479_) || !Mth.m_14082_(moveVec.f_82481_, allowedMove.f_82481_);
            this.f_19863_ = moveVec.f_82480_ != allowedMove.f_82480_;
            this.f_19861_ = this.f_19863_ && moveVec.f_82480_ < 0.0D;
            // The allowed vector goes in first and the requested vector second, so
            // updateFallState's pos parameter is the requested move.
            this.updateFallState(allowedMove, moveVec);

            // The velocity is zeroed on each blocked axis. The Z update reads the current X, so an
            // X zeroing done just before is kept.
            Vec3 oldVelocity = this.m_20184_();
            if (moveVec.f_82479_ != allowedMove.f_82479_) {
                this.m_20334_(0.0D, oldVelocity.f_82480_, oldVelocity.f_82481_);
            }
            if (moveVec.f_82481_ != allowedMove.f_82481_) {
                this.m_20334_(this.m_20184_().f_82479_, oldVelocity.f_82480_, 0.0D);
            }

            this.checkBlockCollisions();

            // X and Z of the velocity are scaled by the cached factor from m_6041_; Y is left
            // unchanged.
            this.m_20256_(this.m_20184_().m_82542_(this.m_6041_(), 1.0D, this.m_6041_()));
        }
    }

    /**
     * Sets f_19825_ immediately whenever the position changes, and refreshes the box with
     * m_20011_(m_142242_()). When the floored block coordinates change, the updates to f_19826_,
     * f_185934_, f_185933_ and f_146801_ are queued for tick's thread. Example: x going from 4.9
     * to 5.1 changes the block and queues an action, while 4.2 to 4.8 does not.
     */
    @Unique
    private void setPosAndQueue(double x, double y, double z) {
        if (this.m_20182_().f_82479_ != x || this.m_20182_().f_82480_ != y || this.m_20182_().f_82481_ != z) {
            this.f_19825_ = new Vec3(x, y, z);
            final int blockX = Mth.m_14107_(x);
            final int blockY = Mth.m_14107_(y);
            final int blockZ = Mth.m_14107_(z);
            if (blockX != this.m_20183_().m_123341_() || blockY != this.m_20183_().m_123342_() || blockZ != this.m_20183_().m_123343_()) {
                mainThreadQue.add(new IEntityAction() {
                    @Override
                    public void execute(LivingEntity entity) {
                        LivingEntityMixin.this.f_19826_ = new BlockPos(blockX, blockY, blockZ);
                        LivingEntityMixin.this.f_185934_ = null;
                        // A new ChunkPos is built only when m_123171_ of blockX or blockZ differs
                        // from the stored chunk coordinates.
                        if (SectionPos.m_123171_(blockX) != LivingEntityMixin.this.f_185933_.f_45578_ || SectionPos.m_123171_(blockZ) != LivingEntityMixin.this.f_185933_.f_45579_) {
                            LivingEntityMixin.this.f_185933_ = new ChunkPos(LivingEntityMixin.this.f_19826_);
                        }
                        LivingEntityMixin.this.f_146801_.m_142044_();
                    }
                });
            }

            this.m_20011_(this.m_142242_());
        }
    }

    /**
     * An IUpdateRangeEntity whose didUpdate() is false ignores the call entirely. Any NaN
     * component zeroes the velocity through m_20334_ instead. A new vector longer than 100 that
     * differs in length from the current one by more than 50 is logged with a stack trace, then
     * still applied; for example, going from length 2 to 120 is logged.
     */
    @Override
    public void m_20256_(Vec3 vector3d) {
        if (this instanceof IUpdateRangeEntity) {
            if (!((IUpdateRangeEntity) this).didUpdate()) {
                return;
            }
        }
        if (Double.isNaN(vector3d.f_82479_) || Double.isNaN(vector3d.f_82480_) || Double.isNaN(vector3d.f_82481_)) {
            super.m_20334_(0, 0, 0);
            return;
        }
        if (vector3d.m_82553_() > 100 && Math.abs(vector3d.m_82553_() - m_20184_().m_82553_()) > 50.0) {
            Performant.LOGGER.warn("Adding large movement value! previous:" + m_20184_() + " new:" + vector3d + " to entity " + m_5446_().getString(), new Exception());
        }
        super.m_20256_(vector3d);
    }

    /**
     * updateFallState compares these with its next arguments to skip repeated work.
     */
    @Unique
    private Vec3 lastMovementVec = Vec3.f_82478_;
    @Unique
    private Vec3 lastPosVec = Vec3.f_82478_;

    /**
     * A ConcurrentLinkedQueue lets the move thread add actions while tick polls them on its own
     * thread.
     */
    @Unique
    private ConcurrentLinkedQueue<IEntityAction> mainThreadQue = new ConcurrentLinkedQueue<>();

    /**
     * Gives IThreadedMoveEntity callers access to the protected m_7840_.
     */
    @Override
    public void callupdateFallState(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
        this.m_7840_(y, onGroundIn, state, pos);
    }


    /**
     * Returns at once when the entity has not moved, tickCounter is not a multiple of 20,
     * m_20096_() holds and both vectors equal the previous call's. Otherwise, for threaded
     * entities, m_7840_ is deferred as a BlockFallAction while f_19789_ is positive, and walking
     * effects become a BlockWalkAction. Other entities run them directly.
     */
    @Unique
    private void updateFallState(Vec3 movementVec, Vec3 pos) {
        if (!hasMovedForCalc && tickCounter % 20 != 0 && m_20096_() && pos.equals(lastPosVec) && movementVec.equals(lastMovementVec)) {
            return;
        }
        lastPosVec = pos;
        lastMovementVec = movementVec;

        BlockPos blockpos = this.m_20097_();
        BlockState blockstate = this.m_9236_().m_8055_(blockpos);

        if (this.f_19789_ > 0.0F && ConfigurationCache.multiEntities && !isPlayer) {
            mainThreadQue.offer(new BlockFallAction(movementVec.f_82480_, this.m_20096_(), blockstate, blockpos, this.m_9236_()));
        } else {
            this.m_7840_(movementVec.f_82480_, this.m_20096_(), blockstate, blockpos);
        }

        Block block = blockstate.m_60734_();
        // m_5548_ is called whenever the requested Y differs from the allowed Y, meaning vertical
        // movement was blocked.
        if (pos.f_82480_ != movementVec.f_82480_) {
            block.m_5548_(this.m_9236_(), this);
        }
        if (this.m_20096_() && !this.m_20161_()) {
            if (ConfigurationCache.multiEntities && !isPlayer) {
                mainThreadQue.offer(new BlockWalkAction(blockstate, this.m_9236_(), blockpos, movementVec));
            } else {
                block.m_141947_(this.m_9236_(), blockpos, blockstate, this);
                movementEmissions(blockstate, movementVec, blockpos);
            }
        }
    }


    /**
     * Adds 0.6 × the move length to f_146794_. It adds 0.6 × the horizontal length to f_19787_,
     * and to f_19788_ the 3D length, with Y dropped unless m_285776_ holds for onState. Example: a
     * move of (0.3, 0, 0.4) adds 0.3 to f_19788_. Once f_19788_ passes f_19829_ on a block that is
     * not m_60795_, m_286065_ is tried for pos and, if different, onPos. An emission, or
     * m_20069_(), moves the threshold to m_6059_().
     */
    @Override
    public void movementEmissions(BlockState state, Vec3 movementVec, BlockPos pos) {
        Entity.MovementEmission emission = m_142319_();
        if (emission.m_146944_() && !this.m_20159_()) {
            double dx = movementVec.f_82479_;
            double dy = movementVec.f_82480_;
            double dz = movementVec.f_82481_;
            this.f_146794_ = (float) (this.f_146794_ + movementVec.m_82553_() * 0.6D);
            BlockPos onPos = this.m_20097_();
            BlockState onState = this.m_9236_().m_8055_(onPos);
            boolean climbable = m_285776_(onState);
            if (!climbable) {
                dy = 0;
            }
            this.f_19787_ += (float) movementVec.m_165924_() * 0.6F;
            this.f_19788_ += (float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 0.6F;
            if (this.f_19788_ > this.f_19829_ && !onState.m_60795_()) {
                boolean samePos = onPos.equals(pos);
                boolean emitted = this.m_286065_(pos, state, emission.m_146946_(), samePos, movementVec);
                if (!samePos) {
                    emitted |= this.m_286065_(onPos, onState, false, emission.m_146945_(), movementVec);
                }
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

    /**
     * Discards the pending actions without running them.
     */
    @Override
    public void clearQueue() {
        mainThreadQue.clear();
    }

    boolean lastHandleWaterMovement = false;

    /**
     * Between refreshes, which happen when the entity moves or tickCounter is a multiple of 20,
     * returns the cached value. A refresh runs m_20074_ on cleared fluid data. Unless the vehicle
     * is a Boat, it multiplies f_19789_ by the smallest fall-distance modifier among non-air,
     * non-vanilla fluids touched; for example, modifiers 0.5 and 0.8 halve it. It calls m_20095_
     * when such a fluid can extinguish.
     */
    public boolean m_20073_() {
        if (!hasMovedForCalc && tickCounter % 20 != 0) {
            return lastHandleWaterMovement;
        }
        this.f_19799_.clear();
        forgeFluidTypeHeight.clear();
        this.m_20074_();

        if (!(this.m_20202_() instanceof Boat)) {
            if (!forgeFluidTypeHeight.isEmpty()) {
                boolean seen = false;
                Float best = null;
                for (Object2DoubleMap.Entry<FluidType> e : forgeFluidTypeHeight.object2DoubleEntrySet()) {
                    if (e.getKey().isAir() || e.getKey().isVanilla()) {
                        continue;
                    }
                    Float fluidFallDistanceModifier = getFluidFallDistanceModifier(e.getKey());
                    if (seen) {
                        // A modifier equal to or above the current best is skipped, so best ends
                        // as the minimum.
                        if (Float.compare(fluidFallDistanceModifier, best) >= 0) {
                            continue;
                        }
                    }
                    seen = true;
                    best = fluidFallDistanceModifier;
                }
                this.f_19789_ *= seen ? best : 1.0f;
            }
            if (isInFluidType((fluidType, height) -> fluidType != null
                    && !fluidType.isAir()
                    && !fluidType.isVanilla() && canFluidExtinguish(fluidType)))
                this.m_20095_();
        }
        lastHandleWaterMovement = this.isInFluidType();
        return lastHandleWaterMovement;
    }

    /**
     * Cached result of m_20071_.
     */
    boolean isInWaterRainOrBubbleColumn = false;

    /**
     * Recomputes through Entity only when the entity has moved or tickCounter is a multiple of 5.
     */
    @Override
    public boolean m_20071_() {
        if (!hasMovedForCalc && tickCounter % 5 != 0) {
            return isInWaterRainOrBubbleColumn;
        }
        isInWaterRainOrBubbleColumn = super.m_20071_();
        return isInWaterRainOrBubbleColumn;
    }

    /**
     * Cached result of m_5830_.
     */
    boolean lastIsEntityInsideOpaqueBlock = false;


    /**
     * Recomputes only when tickCounter is a multiple of 5, even if the entity moved. The bits of i
     * pick ±0.05 in Y around m_20186_() + m_20192_() and ±0.4 × m_20205_() in X and Z. Example: i
     * = 5 (binary 101) samples +0.05 in Y, −0.4 × width in X and +0.4 × width in Z.
     */
    public boolean m_5830_() {
        if (tickCounter % 5 != 0) {
            return lastIsEntityInsideOpaqueBlock;
        }
        if (this.f_19794_) {
            lastIsEntityInsideOpaqueBlock = false;
            return false;
        } else {
            BlockPos checkPos = m_20183_();

            for (int i = 0; i < 8; ++i) {
                int y = Mth.m_14107_(this.m_20186_() + (((i >> 0) % 2 - 0.5F) * 0.1F) + this.self.m_20192_());
                int x = Mth.m_14107_(this.m_20185_() + (((i >> 1) % 2 - 0.5F) * this.self.m_20205_() * 0.8F));
                int z = Mth.m_14107_(this.m_20189_() + (((i >> 2) % 2 - 0.5F) * this.self.m_20205_() * 0.8F));
                // A sample is skipped if it falls in the same block as the previous one. The first
                // sample is always tested, even when it lies in the entity's own block position.
                if (i == 0 || checkPos.m_123341_() != x || checkPos.m_123342_() != y || checkPos.m_123343_() != z) {
                    checkPos = new BlockPos(x, y, z);
                    BlockState state = this.m_9236_().m_8055_(checkPos);
                    // Only blocks passing m_60828_ count, and then only if their m_60742_ shape is
                    // not the object returned by Shapes.m_83040_().
                    if (state.m_60828_(this.m_9236_(), checkPos)) {
                        VoxelShape blockShape = state.m_60742_(this.m_9236_(), checkPos, CollisionContext.m_82750_(this.self));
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
    }

    /**
     * The move thread's run condition is simply m_6084_().
     */
    @Override
    public boolean shouldRun() {
        return this.self.m_6084_();
    }

    /**
     * Result of EntityUtils.isFlammableWithin, refreshed every 10 ticks by checkFireArea.
     */
    boolean isFlammableWithin = false;

    /**
     * tick calls this every tick. When no flammable area was found, a non-positive m_20094_() sets
     * m_7311_ to −m_6101_(), and f_146810_ together with f_146808_ or m_20071_() calls m_146873_.
     * Whatever the flammable result, m_6060_() together with f_146808_ or m_20071_() also resets
     * m_7311_.
     */
    @Unique
    private void checkFireArea() {
        if (this.tickCounter % 10 == 0) {
            isFlammableWithin = EntityUtils.isFlammableWithin(self, this.m_20191_().m_82406_(0.001D));
        }
        if (!isFlammableWithin) {
            if (this.m_20094_() <= 0) {
                this.m_7311_(-this.m_6101_());
            }

            if (this.f_146810_ && (this.f_146808_ || this.m_20071_())) {
                this.m_146873_();
            }
        }

        if (this.m_6060_() && (this.f_146808_ || this.m_20071_())) {
            this.m_7311_(-this.m_6101_());
        }
    }

    /**
     * The position recorded by tick, which sets hasMovedForCalc.
     */
    double lastX = 0;
    double lastY = 0;
    double lastZ = 0;

    /**
     * m_6478_ calls this after position and velocity flags are set.
     */
    @Unique
    private void checkBlockCollisions() {
        this.m_20101_();
    }

    /**
     * Visits every block position inside the bounding box inset by 0.001 per side, provided
     * m_46832_ accepts the range. Example: a box spanning X 0.0 to 1.0 gives floor(0.001) = 0 and
     * floor(0.999) = 0, so it covers column 0 only. For each block other than Blocks.f_50016_,
     * non-players queue a BlockCollideAction while players call m_60682_ directly. Both call
     * m_6763_ on the current thread.
     */
    protected void m_20101_() {
        AABB box = this.m_20191_();
        BlockPos minPos = BlockPos.m_274561_(box.f_82288_ + 0.001D, box.f_82289_ + 0.001D, box.f_82290_ + 0.001D);
        BlockPos maxPos = BlockPos.m_274561_(box.f_82291_ - 0.001D, box.f_82292_ - 0.001D, box.f_82293_ - 0.001D);
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        if (this.m_9236_().m_46832_(minPos, maxPos)) {

            for (int x = minPos.m_123341_(); x <= maxPos.m_123341_(); ++x) {
                for (int y = minPos.m_123342_(); y <= maxPos.m_123342_(); ++y) {
                    for (int z = minPos.m_123343_(); z <= maxPos.m_123343_(); ++z) {
                        mutablePos.m_122178_(x, y, z);
                        BlockState blockstate = isPlayer ? this.m_9236_().m_8055_(mutablePos) : this.m_9236_().m_8055_(mutablePos);

                        try {
                            if (!(blockstate.m_60734_() == Blocks.f_50016_)) {
                                if (!isPlayer) {
                                    mainThreadQue.offer(new BlockCollideAction(new BlockPos(mutablePos), blockstate, this.m_9236_()));
                                } else {
                                    blockstate.m_60682_(self.m_9236_(), mutablePos, self);
                                }
                                this.m_6763_(blockstate);

                            }
                        } catch (Throwable throwable) {
                            CrashReport crashreport = CrashReport.m_127521_(throwable, "Colliding entity with block");
                            CrashReportCategory crashreportcategory = crashreport.m_127514_("Block being collided with");
                            CrashReportCategory.m_178950_(crashreportcategory, this.m_9236_(), mutablePos, blockstate);
                            throw new ReportedException(crashreport);
                        }
                    }
                }
            }


        }
    }


    /**
     * The last requested vector and its result, reused by getAllowedMovement.
     */
    double lastVecX = 0;
    double lastVecY = 0;
    double lastVecZ = 0;
    Vec3 lastVector = null;

    /**
     * For a non-player that has not moved and requests the same vector, with tickCounter not a
     * multiple of 10, it returns lastVector without checking collisions. Entity shapes are
     * gathered only for horizontal moves, and for non-players only on the server. When on ground
     * or landing, with a horizontal axis blocked and a positive getStepHeight(), it compares a
     * step-up candidate with plain collision.
     */
    @Unique
    private Vec3 getAllowedMovement(Vec3 vec) {
        if (!isPlayer && !hasMovedForCalc && vec.f_82479_ == lastVecX && vec.f_82480_ == lastVecY && vec.f_82481_ == lastVecZ && tickCounter % 10 != 0 && lastVector != null) {
            return lastVector;
        }
        lastVecX = vec.f_82479_;
        lastVecY = vec.f_82480_;
        lastVecZ = vec.f_82481_;

        AABB boundingBox = this.m_20191_();
        CollisionContext selectionContext = CollisionContext.m_82750_(this);
        List<VoxelShape> entityVoxelShapes = new ArrayList<>();
        if ((vec.f_82479_ == 0 && vec.f_82481_ == 0) || (!isPlayer && this.m_9236_().f_46443_)) {
            // skip detecting colliding ents
        } else {
            AABB box = boundingBox.m_82369_(vec);
            entityVoxelShapes.addAll(Collisions.getEntityCollisionBoxes(this, box, null, this.m_9236_()));
        }


        Vec3 collided = vec.m_82556_() == 0.0D ? vec : collideBoundingBoxHeuristically(this, vec, boundingBox, this.m_9236_(), selectionContext, entityVoxelShapes);
        boolean xCollided = vec.f_82479_ != collided.f_82479_;
        boolean yCollided = vec.f_82480_ != collided.f_82480_;
        boolean zCollided = vec.f_82481_ != collided.f_82481_;
        boolean canStep = m_20096_() || yCollided && vec.f_82480_ < 0.0D;
        // stepUp moves diagonally with Y equal to the step height. stepSide rises first, then
        // moves horizontally, and replaces stepUp when m_165925_ is larger. The winner must beat
        // the plain result, and is then lowered by stepUp's Y minus the requested Y.
        if (getStepHeight() > 0 && canStep && (xCollided || zCollided)) {
            Vec3 stepUp = collideBoundingBoxHeuristically(this, new Vec3(vec.f_82479_, getStepHeight(), vec.f_82481_), boundingBox, this.m_9236_(), selectionContext, entityVoxelShapes);
            Vec3 stepOffset = collideBoundingBoxHeuristically(this, new Vec3(0.0D, getStepHeight(), 0.0D), boundingBox.m_82363_(vec.f_82479_, 0.0D, vec.f_82481_), this.m_9236_(), selectionContext, entityVoxelShapes);
            if (stepOffset.f_82480_ < getStepHeight()) {
                Vec3 stepSide = collideBoundingBoxHeuristically(this, new Vec3(vec.f_82479_, 0.0D, vec.f_82481_), boundingBox.m_82383_(stepOffset), this.m_9236_(), selectionContext, entityVoxelShapes).m_82549_(stepOffset);
                if (stepSide.m_165925_() > stepUp.m_165925_()) {
                    stepUp = stepSide;
                }
            }

            if (stepUp.m_165925_() > collided.m_165925_()) {
                lastVector = stepUp.m_82549_(collideBoundingBoxHeuristically(this, new Vec3(0.0D, -stepUp.f_82480_ + vec.f_82480_, 0.0D), boundingBox.m_82383_(stepUp), this.m_9236_(), selectionContext, entityVoxelShapes));
                return lastVector;
            }
        }
        lastVector = collided;
        return lastVector;
    }

    /**
     * Result of the last collideBoundingBoxHeuristically call.
     */
    Vec3 lastHeuristicResult = Vec3.f_82478_;


    /**
     * The condition holds when at most one axis is nonzero; such moves use the per-axis world
     * sweep. Two or more nonzero axes use collideBoundingBoxSingle, which collects block shapes
     * once for the expanded box. Example: (0.1, 0, 0) takes the sweep and (0.1, −0.08, 0) takes
     * the single pass.
     */
    @Unique
    private Vec3 collideBoundingBoxHeuristically(@Nullable Entity entity, Vec3 movement, AABB boundingBox, Level world, CollisionContext selectionContext, List<VoxelShape> entityVoxelShapes) {
        boolean hasXMovement = movement.f_82479_ != 0.0D;
        boolean hasYMovement = movement.f_82480_ != 0.0D;
        boolean hasZMovement = movement.f_82481_ != 0.0D;
        if ((!hasXMovement || !hasYMovement) && (!hasXMovement || !hasZMovement) && (!hasYMovement || !hasZMovement)) {
            lastHeuristicResult = getAllowedMovement(movement, boundingBox, world, selectionContext, entityVoxelShapes);
        } else {
            lastHeuristicResult = collideBoundingBoxSingle(entity, movement, boundingBox, entityVoxelShapes);
        }
        return lastHeuristicResult;
    }

    /**
     * collideBoundingBoxSingle records its block range and movement in these fields on each call.
     */
    int lastminX = 0;
    int lastmaxX = 0;
    int lastminY = 0;
    int lastmaxY = 0;
    int lastminZ = 0;
    int lastmaxZ = 0;
    Vec3 preVec = Vec3.f_82478_;

    /**
     * Resolves Y first, then the larger of X and Z, against entity shapes plus block shapes
     * gathered once. The box shifts after each nonzero axis except the last. Example: movement
     * (0.1, 0, 0.3) skips Y, clips Z, shifts, then clips X.
     */
    @Unique
    private Vec3 collideBoundingBoxSingle(Entity entity, Vec3 movement, AABB axisAlignedBB, List<VoxelShape> entityCollisionBoxes) {
        AABB expandedaxisAlignedBB = axisAlignedBB.m_82369_(movement);
        // The 1e-7 margin plus one extra block per side widens the range. Example: a box spanning
        // X 2.0 to 2.6 gives minX 0 and maxX 3.
        int minX = Mth.m_14107_(expandedaxisAlignedBB.f_82288_ - 1.0E-7D) - 1;
        int maxX = Mth.m_14107_(expandedaxisAlignedBB.f_82291_ + 1.0E-7D) + 1;
        int minY = Mth.m_14107_(expandedaxisAlignedBB.f_82289_ - 1.0E-7D) - 1;
        int maxY = Mth.m_14107_(expandedaxisAlignedBB.f_82292_ + 1.0E-7D) + 1;
        int minZ = Mth.m_14107_(expandedaxisAlignedBB.f_82290_ - 1.0E-7D) - 1;
        int maxZ = Mth.m_14107_(expandedaxisAlignedBB.f_82293_ + 1.0E-7D) + 1;
        CollisionContext selectionContext = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
        Cursor3D cursor = new Cursor3D(minX, minY, minZ, maxX, maxY, maxZ);
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        VoxelShape entityVoxelShape = Shapes.m_83064_(expandedaxisAlignedBB);
        List<VoxelShape> allCollisionShapes = new ArrayList<>(entityCollisionBoxes);
        addShapesForBlockCollision(allCollisionShapes, cursor, mutablePos, this.m_9236_(), selectionContext, entityVoxelShape);
        double xMotion = movement.f_82479_;
        double yMotion = movement.f_82480_;
        double zMotion = movement.f_82481_;

        lastminX = minX;
        lastmaxX = maxX;
        lastminY = minY;
        lastmaxY = maxY;
        lastminZ = minZ;
        lastmaxZ = maxZ;
        preVec = movement;

        if (yMotion != 0.0D) {
            yMotion = getAllowedOffset(Direction.Axis.Y, axisAlignedBB, allCollisionShapes, yMotion);
            if (yMotion != 0.0D) {
                axisAlignedBB = axisAlignedBB.m_82386_(0.0D, yMotion, 0.0D);
            }
        }

        boolean zFirst = Math.abs(xMotion) < Math.abs(zMotion);
        if (zFirst && zMotion != 0.0D) {
            zMotion = getAllowedOffset(Direction.Axis.Z, axisAlignedBB, allCollisionShapes, zMotion);
            if (zMotion != 0.0D) {
                axisAlignedBB = axisAlignedBB.m_82386_(0.0D, 0.0D, zMotion);
            }
        }

        if (xMotion != 0.0D) {
            xMotion = getAllowedOffset(Direction.Axis.X, axisAlignedBB, allCollisionShapes, xMotion);
            if (!zFirst && xMotion != 0.0D) {
                axisAlignedBB = axisAlignedBB.m_82386_(xMotion, 0.0D, 0.0D);
            }
        }

        if (!zFirst && zMotion != 0.0D) {
            zMotion = getAllowedOffset(Direction.Axis.Z, axisAlignedBB, allCollisionShapes, zMotion);
        }
        return new Vec3(xMotion, yMotion, zMotion);
    }

    /**
     * Clips the offset against each shape in turn with m_83259_. Before each shape it returns 0 if
     * the remaining magnitude is below 1e-7.
     */
    @Unique
    private static double getAllowedOffset(Direction.Axis axis, AABB bb, List<VoxelShape> collisionShapes, double offSet) {
        Iterator iterator = collisionShapes.iterator();
        while (iterator.hasNext()) {
            if (Math.abs(offSet) < 1.0E-7D) {
                return 0.0D;
            }
            offSet = ((VoxelShape) iterator.next()).m_83259_(axis, bb, offSet);
        }
        return offSet;
    }

    /**
     * Block types whose shape lookup threw; only the keys are used. The synchronized wrapper lets
     * concurrent callers share it.
     */
    @Unique
    private static Map<Block, Block> badSHapes = Collections.synchronizedMap(new HashMap<>());

    /**
     * Cursor cells that touch three boundaries are skipped. Cells touching two boundaries count
     * only for Blocks.f_50110_, and cells touching one only when m_60779_ holds. The chunk,
     * fetched with m_6522_ without loading, is reused while coordX >> 4 and coordZ >> 4 stay the
     * same. When it is null, the state is Blocks.f_50493_ and the shape stays Shapes.m_83144_().
     * Shapes are kept only when m_83157_ with BooleanOp.f_82689_ matches against the expanded box.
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
                BlockState blockstate = chunk == null ? Blocks.f_50493_.m_49966_() : chunk.m_8055_(mutablePos);
                if ((numBoundariesTouched != 1 || blockstate.m_60779_()) && (numBoundariesTouched != 2 || blockstate.m_60734_() == Blocks.f_50110_) && !badSHapes.containsKey(blockstate.m_60734_())) {

                    VoxelShape blockShape = Shapes.m_83144_();
                    try {
                        if (chunk != null) {
                            blockShape = blockstate.m_60742_(world, mutablePos, selectionContext);
                        }
                    } catch (Throwable error) {
                        //Remember bad shapes, so we don't have to crash over and over.
                        badSHapes.put(blockstate.m_60734_(), null);

                    }
                    VoxelShape nextShape = blockShape.m_83216_(coordX, coordY, coordZ);
                    if (Shapes.m_83157_(voxelShapeToCheckForCollisions, nextShape, BooleanOp.f_82689_)) {
                        shapeCollisionList.add(nextShape);
                    }
                }
            }
        }
    }


    /**
     * Returns zero for vectors longer than 100 or boxes whose m_82309_ exceeds 40. Otherwise it
     * clips Y, then the larger of X and Z, then the other, shifting the box after each nonzero
     * axis as collideBoundingBoxSingle does.
     */
    @Unique
    private Vec3 getAllowedMovement(Vec3 vec, AABB collisionBox, Level worldIn, CollisionContext selectionContext, List<VoxelShape> potentialHits) {
        if (vec.m_82553_() > 100.0D || collisionBox.m_82309_() > 40.0D) {
            return Vec3.f_82478_;
        } else {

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
    }

    /**
     * The AxisCycle from m_121799_(axis, Z) makes the sweep treat the moving axis as its third
     * coordinate C.
     */
    @Unique
    private double getAllowedOffset(Direction.Axis axis, AABB collisionBox, LevelReader worldReader, double desiredOffset, CollisionContext selectionContext, List<VoxelShape> possibleHits) {
        return getAllowedOffset(collisionBox, worldReader, desiredOffset, selectionContext, AxisCycle.m_121799_(axis, Direction.Axis.Z), possibleHits);
    }

    /**
     * Returns the offset unchanged for a box thinner than 1e-6 on any axis, and 0 for an offset
     * below 1e-7. Example: a positive X move of 0.5 for a box spanning 2.2 to 2.8 gives startC =
     * floor(2.8 − 1e-7) − 1 = 1 and endC = floor(2.8 + 0.5) + 1 = 4. Block shapes are clipped
     * first, then the entity shapes in possibleHits.
     */
    @Unique
    private double getAllowedOffset(AABB collisionBox, LevelReader worldReader, double desiredOffset, CollisionContext selectionContext, AxisCycle rotationAxis, List<VoxelShape> possibleHits) {
        if (collisionBox.m_82362_() < 1.0E-6D || collisionBox.m_82376_() < 1.0E-6D || collisionBox.m_82385_() < 1.0E-6D) {
            return desiredOffset;
        } else if (Math.abs(desiredOffset) < 1.0E-7D) {
            return 0.0D;
        } else {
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
            int startC = positive ? Mth.m_14107_(collisionBox.m_82374_(axisZ) - 1.0E-7D) - 1 : Mth.m_14107_(collisionBox.m_82340_(axisZ) + 1.0E-7D) + 1;
            int endC = getDifferenceFloored(desiredOffset, minC, maxC);
            int stepC = positive ? 1 : -1;

            // Sweeps slices along the movement axis, starting at the slice next to the leading
            // face. endC is recomputed whenever a block shortens the offset, so the sweep ends as
            // soon as nothing farther can be reached.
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
                        // Cells on the A, B or C boundary add to boundaryCount. Filtering by it
                        // matches addShapesForBlockCollision: corners are skipped, edges need
                        // Blocks.f_50110_, and faces need m_60779_.
                        if (c == startC || c == endC) {
                            ++boundaryCount;
                        }
                        if (boundaryCount < 3) {
                            mutablePos.m_122139_(rotation, a, b, c);
                            BlockState state = this.m_9236_().m_8055_(mutablePos);
                            if ((boundaryCount != 1 || state.m_60779_()) && (boundaryCount != 2 || state.m_60734_() == Blocks.f_50110_)) {
                                desiredOffset = state.m_60742_(worldReader, mutablePos, selectionContext).m_83259_(axisZ, collisionBox.m_82386_(-mutablePos.m_123341_(), -mutablePos.m_123342_(), -mutablePos.m_123343_()), desiredOffset);
                                // A clipped offset above 50 is logged and the method returns 1.0
                                // for it.
                                if (desiredOffset > 50.0D) {
                                    Performant.LOGGER.warn("Too large movement value from collisions, box:" + collisionBox.toString() + " blockstate:" + state.m_60734_().toString());
                                    return 1.0D;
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

            for (VoxelShape shape : possibleHits) {
                desiredOffset = shape.m_83259_(axisZ, collisionBox, desiredOffset);
            }

            return desiredOffset;
        }
    }

    /**
     * Gives the last C slice reachable with this offset. Example: offset −0.5 with min 2.2 gives
     * floor(1.7) − 1 = 0.
     */
    @Unique
    private static int getDifferenceFloored(double desiredOffset, double min, double max) {
        return desiredOffset > 0.0D ? Mth.m_14107_(max + desiredOffset) + 1 : Mth.m_14107_(min + desiredOffset) - 1;
    }

    /**
     * Cached result of m_20229_.
     */
    @Unique
    boolean isOffsetPosInLiquidres = false;

    /**
     * For offsets with zero X and Z, returns the cached value except when tickCounter is a
     * multiple of 20, whatever Y is. A recompute needs m_45756_ true and m_46855_ false for the
     * shifted box.
     */
    public boolean m_20229_(double x, double y, double z) {
        if (x == 0 && z == 0 && tickCounter % 20 != 0) {
            return isOffsetPosInLiquidres;
        }
        isOffsetPosInLiquidres = this.m_9236_().m_45756_(this, this.m_20191_().m_82386_(x, y, z)) && !this.m_9236_().m_46855_(this.m_20191_().m_82386_(x, y, z));
        return isOffsetPosInLiquidres;
    }

    @Unique
    float lastSpeedFactor = 1.0f;

    /**
     * Recomputes only when tickCounter is a multiple of 5. At m_20183_(), Blocks.f_49990_ and
     * Blocks.f_50628_ always supply their own factor. Any other block with factor 1.0 defers to
     * the block at m_20099_(). Example: a factor of 0.4 at m_20183_() gives 0.4, while 1.0 there
     * over a block of 0.6 gives 0.6.
     */
    public float m_6041_() {
        if (tickCounter % 5 != 0) {
            return lastSpeedFactor;
        }
        Block block = this.m_9236_().m_8055_(this.m_20183_()).m_60734_();
        float factor = block.m_49961_();
        if (block == Blocks.f_49990_ || block == Blocks.f_50628_) {
            lastSpeedFactor = factor;
        } else {
            lastSpeedFactor = factor == 1.0D ? this.m_9236_().m_8055_(this.m_20099_()).m_60734_().m_49961_() : factor;
        }
        return lastSpeedFactor;
    }

    /**
     * Non-players push only on server ticks where tickCounter is a multiple of 3. On the client
     * they never push, because the cancel skips the whole method.
     */
    @Inject(method = "pushEntities", at = @At("HEAD"), cancellable = true)
    public void pushEntities(CallbackInfo ci) {
        if (!isPlayer && (tickCounter % 3 != 0 || m_9236_().f_46443_)) {
            ci.cancel();
        }
    }

    /**
     * Entity lookup for pushing goes through EntityUtils.getEntities instead of the Level call.
     */
    @Redirect(method = "pushEntities", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getEntities(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;Ljava/util/function/Predicate;)Ljava/util/List;"))
    private List<Entity> onGetEntities(Level level, Entity excluded, AABB box, Predicate<? super Entity> pred) {
        return EntityUtils.getEntities(level, excluded, box, pred);
    }

    /**
     * volatile, since the move thread reads it through onClimbable while tick's thread can refresh
     * it.
     */
    @Unique
    volatile boolean lastIsOnLadder = false;

    /**
     * Refreshes when the entity moved or tickCounter is a multiple of 5. Setting recheckClimbable
     * around the m_6147_ call lets OnisOnLadder fall through to the real check.
     */
    @Unique
    private void updateLadderState() {
        if (tickCounter % 5 != 0 && !hasMovedForCalc) {
            return;
        }
        recheckClimbable = true;
        lastIsOnLadder = m_6147_();
        recheckClimbable = false;
    }

    @Unique
    boolean recheckClimbable = false;

    /**
     * Outside a refresh, answers onClimbable from the cache, and returns false whenever m_5833_()
     * holds.
     */
    @Inject(method = "onClimbable", at = @At("HEAD"), cancellable = true)
    private void OnisOnLadder(CallbackInfoReturnable<Boolean> cir) {
        if (!recheckClimbable) {
            cir.setReturnValue(!this.m_5833_() && lastIsOnLadder);
        }
    }

    /**
     * The Entity behavior runs only when tickCounter is a multiple of 5.
     */
    @Override
    public void m_5844_() {
        if (tickCounter % 5 != 0) {
            return;
        }
        super.m_5844_();
    }


    /**
     * −1 means not yet cached; m_21223_ fills it.
     */
    @Unique
    private volatile float health = -1;

    /**
     * On the server, the cached value is returned once set. On the client, health is reread on
     * every call. While f_19797_ is below 1, the value is read without being cached, so a cache
     * never forms before the first tick.
     */
    @Overwrite
    public float m_21223_() {
        if (health == -1 || (m_9236_() != null && m_9236_().f_46443_)) {
            if (f_19797_ < 1) {
                return this.m_20088_().m_135370_(f_20961_);
            }
            health = this.m_20088_().m_135370_(f_20961_);
        }
        return health;
    }

    /**
     * Keeps the cache in step whenever f_20961_ is synced after the first tick.
     */
    @Inject(method = "onSyncedDataUpdated", at = @At("HEAD"))
    private void performant$onsyncupdate(EntityDataAccessor<?> parameter, CallbackInfo ci) {
        if (parameter == f_20961_ && f_19797_ > 0) {
            health = this.m_20088_().m_135370_(f_20961_);
        }
    }


    /**
     * Calls m_19552_ on each active effect, with a callback that reapplies it through m_141973_.
     * On the server, an effect that returns false posts MobEffectEvent.Expired and, unless the
     * event is canceled, is removed and passed to m_7285_. A running effect whose m_19557_ is a
     * multiple of 600, such as 1200, gets m_141973_ without reapply. A
     * ConcurrentModificationException ends the loop for this call.
     */
    @Overwrite
    protected void m_21217_() {
        if (!self.m_9236_().f_46443_ && self.m_21221_().isEmpty() && tickCounter % 100 != 0) {
        }

        Iterator<Map.Entry<MobEffect, MobEffectInstance>> iterator = self.m_21221_().entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<MobEffect, MobEffectInstance> entry = iterator.next();
                MobEffectInstance effectinstance = entry.getValue();
                if (!effectinstance.m_19552_(self, () -> {
                    m_141973_(effectinstance, true, null);
                })) {
                    if (!m_9236_().f_46443_ && !MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(self, effectinstance))) {
                        iterator.remove();
                        m_7285_(effectinstance);
                    }
                } else if (effectinstance.m_19557_() % 600 == 0) {
                    m_141973_(effectinstance, false, null);
                }
            }
        } catch (ConcurrentModificationException ignored) {
        }
        if (this.f_20948_) {
            if (!this.m_9236_().f_46443_) {
                this.m_8034_();
                this.m_147239_();
            }
            this.f_20948_ = false;
        }

        int potionEffectColor = f_19804_.m_135370_(f_20962_);
        boolean ambient = f_19804_.m_135370_(f_20963_);
        if (potionEffectColor > 0) {
            boolean spawn;
            if (m_20145_()) {
                // Particle chance is 1 in 15 when m_20145_() holds and 1 in 2 otherwise. A true
                // ambient cuts it by a further 1 in 5.
                spawn = Performant.rand.nextInt(15) == 0;
            } else {
                spawn = Performant.rand.nextBoolean();
            }
            if (ambient) {
                spawn &= Performant.rand.nextInt(5) == 0;
            }
            if (spawn && potionEffectColor > 0) {
                // Splits the packed color into channels. Example: 0xFF8000 gives red 1.0, green
                // about 0.502 and blue 0.
                double red = (potionEffectColor >> 16 & 255) / 255.0D;
                double green = (potionEffectColor >> 8 & 255) / 255.0D;
                double blue = (potionEffectColor >> 0 & 255) / 255.0D;
                // X and Z go through m_20165_/m_20246_ with offsets in [−0.5, 0.5), and Y through
                // m_20227_ with a value in [0, 1).
                this.m_9236_().m_7106_(ambient ? ParticleTypes.f_123770_ : ParticleTypes.f_123811_,
                        this.m_20165_((Performant.rand.nextDouble()*2-1) * 0.5D),
                        this.m_20227_(Performant.rand.nextDouble()),
                        this.m_20246_((Performant.rand.nextDouble()*2-1) * 0.5D),
                        red,
                        green,
                        blue);
            }
        }
    }

    /**
     * Non-players run detectEquipmentUpdates only when tickCounter is a multiple of 20.
     */
    @Inject(method = "detectEquipmentUpdates", at = @At("HEAD"), cancellable = true)
    private void slowEquipmentChecks(CallbackInfo ci) {
        if (!isPlayer && this.tickCounter % 20 != 0) {
            ci.cancel();
        }
    }


    /**
     * When f_20911_ is false, updateSwingTime is skipped entirely.
     */
    @Inject(method = "updateSwingTime", at = @At("HEAD"), cancellable = true)
    private void onUpdateSwing(CallbackInfo ci) {
        if (!f_20911_) {
            f_20921_ = 0; // don't even run the swing calculations.
            ci.cancel();
        }
    }
}
