package com.tortafen.coremod.event;

import com.mojang.logging.LogUtils;
import com.tortafen.coremod.Performant;
import com.tortafen.coremod.commands.EntryPoint;
import com.tortafen.coremod.config.ConfigurationCache;
import com.tortafen.coremod.entity.ai.CustomGoalSelector;
import com.tortafen.coremod.entity.threading.ActionThread;
import com.tortafen.coremod.entity.threading.MoveThread;
import com.tortafen.coremod.world.IServerChunkProviderThreadsUnloadChunk;
import com.tortafen.coremod.world.IntegratedServerHangWatchdog;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.DefaultUncaughtExceptionHandlerWithName;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.NotNull;

/**
 * Handler for all Forge Bus events.
 *
 */
public class ForgeBusEventHandler {

	/**
	 * This will cancel forbidden mobs from spawning
	 **/
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntityAdded(@NotNull final EntityJoinLevelEvent event) {
		// Client-side levels are skipped; filtering and wrapping happen only on the server.
		if (event.getLevel().f_46443_) {
			return;
		}
		String entityId = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_()).toString();

		// Cancelling alone does not remove an already-constructed entity, so it is also discarded.
		if (!entityId.isEmpty() && ConfigurationCache.forbiddenMobs.contains(entityId)) {
			event.setCanceled(true);
			event.getEntity().m_142687_(Entity.RemovalReason.DISCARDED);
		}
		else
		{
			if (!(event.getEntity() instanceof Mob))
			{
				return;
			}
			Mob mobEntity = (Mob) event.getEntity();
			// Wrap all Goal Selectors for multithreading in the goal system
			mobEntity.f_21345_ = new CustomGoalSelector(mobEntity.f_21345_, mobEntity);
			mobEntity.f_21346_ = new CustomGoalSelector(mobEntity.f_21346_, mobEntity);
		}
	}

	private static int serverTickTimer = 0;
	private static int meanTickCount = 0;
	/**
	 * The sum of the once-per-second means in ms since the last TPS calculation.
	 */
	private static double meanTickSum = 0;

	/**
	 * Updates the slowness factor, handles flickering chunks and tracks the mean tick time.
	 * */
	@SubscribeEvent
	public static void onServerTick(final TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.START) {
			return;
		}
		if (ConfigurationCache.adaptiveSpeed) {
			// scale the slowness factor by how far the last tick went over 50ms, capped at 5x
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			// The tick-time array holds 100 entries in nanoseconds, indexed by tick count modulo
			// 100; times 1e-6 gives ms. Example: 75 ms gives a factor of 1.5, and 400 ms is capped
			// at 5.
			double lastMs = server.f_129748_[server.m_129921_() % 100] * 1.0E-6D;
			if (lastMs > 50.0)
			{
				ConfigurationCache.slownessFactor = Mth.m_14008_(lastMs / 50.0, 1.0, 5.0);
			}
			else
			{
				ConfigurationCache.slownessFactor = 1.0;
			}
		}

		// Reset every tick so the count is per tick.
		ConfigurationCache.chunkDirtyCount = 0;

		serverTickTimer++;
		// Do stuff once per second
		if (serverTickTimer == 20) {

			// keep chunks that are loaded repeatedly loaded with a ticket, in their own level
			for (Map.Entry<ServerLevel, Object2IntOpenHashMap<ChunkPos>> levelCounts : chunkLoadCount.entrySet()) {
				for (Object2IntMap.Entry<ChunkPos> entry : levelCounts.getValue().object2IntEntrySet()) {
					// More than two full loads within one second marks a position as flickering; it
					// gets a ticket lasting 12000 ticks, which is 10 minutes at 20 tps.
					if (entry.getIntValue() > 2) {
						if (Performant.getConfig().getCommon().debugOptionsEnabled)
						Performant.LOGGER.warn("Detect chunk flickering(constantly loaded and unloaded) for position: +" + entry.getKey() + " loading for 10min manually to prevent lag");
						levelCounts.getKey().m_7726_().m_8387_(NO_FLICKER_TICKET, entry.getKey(), 2, entry.getKey());
					}
				}
			}
			// Counts restart each second, so the threshold applies per second.
			chunkLoadCount = new HashMap<>();
			// Adds the mean of the last 100 tick times in ms once per second; after 30 samples TPS
			// = 1000 / mean, e.g. a 25 ms mean gives 40.
			meanTickSum += average(ServerLifecycleHooks.getCurrentServer().f_129748_) * 1.0E-6d;
			meanTickCount++;
			if (meanTickCount >= 30) { // Calculate TPS every 30 seconds
				ConfigurationCache.CURRENT_MEAN_TICK_TIME = meanTickSum / meanTickCount;
				ConfigurationCache.TPS = 1000.0 / ConfigurationCache.CURRENT_MEAN_TICK_TIME;
				meanTickCount = 0;
				meanTickSum = 0;
			}
			serverTickTimer = 0;
		}
	}

	/**
	 * Get the average of a long array.
	 *
	 * @param runTimes long array.
	 * @return long
	 */
	private static long average(long[] runTimes) {

		if (runTimes == null || runTimes.length == 0) {
			return 0;
		}

		long totalNanos = 0L;
		for (long l : runTimes) {
			totalNanos += l;
		}

		return totalNanos / runTimes.length;
	}

	/**
	 * Fired when a command is registered and redirect control to Performant commands.
	 *
	 * @param event The event.
	 */
	@SubscribeEvent
	public static void onCommandsRegister(final RegisterCommandsEvent event) {
		EntryPoint.register(event.getDispatcher());
	}

	/**
	 * When a server is stopped, shut down the move and action threads.
	 *
	 * @param event The event.
	 */
	@SubscribeEvent
	public static void onServerStopped(final ServerStoppedEvent event) {
		MoveThread.shutDown();
		ActionThread.shutDown();
	}

	/**
	 * When a server is started, restart the move and action threads.
	 *
	 * @param event The event.
	 */
	@SubscribeEvent
	public static void onServerStarted(final ServerStartedEvent event) {
		// Shut down first so a restarted server does not leave earlier workers polling alongside
		// the new ones.
		MoveThread.shutDown();
		ActionThread.shutDown();
		// Set before construction: the thread starts at once and would exit if stopping had left
		// running false.
		MoveThread.running = true;
		new MoveThread();
		ActionThread.running = true;
		new ActionThread();
	}

	@SubscribeEvent
	public static void serverStart(final ServerStartingEvent event) {
		// The watchdog starts only for the integrated server and only when the configured timeout
		// is positive.
		if (!event.getServer().m_6982_() && Performant.getConfig().getCommon().singlePlayerWatchDogTimeout > 0) {
			Thread thread = new Thread(new IntegratedServerHangWatchdog(event.getServer()));
			thread.setUncaughtExceptionHandler(new DefaultUncaughtExceptionHandlerWithName(LogUtils.getLogger()));
			thread.setName("Integrated Server Watchdog");
			thread.setDaemon(true);
			thread.start();
			Performant.LOGGER.info("Integrated Server Watchdog started");
		 }
	 }

	/**
	 * Comparator orders tickets by packed chunk position; lifetime is 12000 ticks.
	 */
	public static final TicketType<ChunkPos> NO_FLICKER_TICKET = TicketType.m_9465_("noflicker", Comparator.comparingLong(ChunkPos::m_45588_), 12000);
	private static Map<ServerLevel, Object2IntOpenHashMap<ChunkPos>> chunkLoadCount = new HashMap<>();

	@SubscribeEvent
	public static void onChunkUnload(final ChunkEvent.Unload event) {
		if (event.getLevel().m_5776_()) {
			return;
		}

		// Only fully generated chunks are forwarded, matching the load handler.
		if (event.getChunk().m_6415_() == ChunkStatus.f_62326_)
		{
			final ChunkSource prov = event.getLevel().m_7726_();
			if (prov instanceof IServerChunkProviderThreadsUnloadChunk) {
				((IServerChunkProviderThreadsUnloadChunk) prov).onChunkUnload(event.getChunk());
			}
		}
	}
	@SubscribeEvent
	public static void onChunkLoad(final ChunkEvent.Load event) {
		if (event.getLevel().m_5776_()) {
			return;
		}
		if (event.getChunk().m_6415_() == ChunkStatus.f_62326_)	{
			// Load counts feed the once-per-second flicker check in onServerTick.
			chunkLoadCount.computeIfAbsent((ServerLevel) event.getLevel(), level -> new Object2IntOpenHashMap<>()).addTo(event.getChunk().m_7697_(), 1);
			final ChunkSource prov = event.getLevel().m_7726_();
			if (prov instanceof IServerChunkProviderThreadsUnloadChunk) {
				((IServerChunkProviderThreadsUnloadChunk) prov).onChunkLoad(event.getChunk());
			}
		}
	}

	@SubscribeEvent
	public static void onChunkUnload(final ServerStoppingEvent event) {
		MoveThread.running = false;
		ActionThread.running = false;
	}
}
