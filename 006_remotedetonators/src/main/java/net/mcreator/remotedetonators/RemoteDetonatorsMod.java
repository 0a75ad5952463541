package net.mcreator.remotedetonators;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.remotedetonators.configuration.DetonatorsConfigConfiguration;
import net.mcreator.remotedetonators.init.RemoteDetonatorsModItems;
import net.mcreator.remotedetonators.init.RemoteDetonatorsModSounds;
import net.mcreator.remotedetonators.init.RemoteDetonatorsModTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Entry point of "remote_detonators": registers the sounds, items and tab, and the detonator
 * settings as the common config (remote_detonators-common.toml).
 */
@Mod("remote_detonators")
public class RemoteDetonatorsMod {
	/**
	 * Sounds, items and tab go on the mod bus. The config is registered last as the common type.
	 */
	public RemoteDetonatorsMod() {
		// The server tick listener below drains the work queue.
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		RemoteDetonatorsModSounds.REGISTRY.register(bus);
		RemoteDetonatorsModItems.REGISTRY.register(bus);
		RemoteDetonatorsModTabs.REGISTRY.register(bus);
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DetonatorsConfigConfiguration.SPEC);
	}

	/**
	 * Work waiting for the server, each with the number of server ticks still to wait.
	 */
	private static final Queue<Work> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * A queued action with the ticks it still has to wait. ticksLeft is only changed by the tick
	 * listener.
	 */
	private static final class Work {
		final Runnable action;
		int ticksLeft;

		Work(Runnable action, int ticksLeft) {
			this.action = action;
			this.ticksLeft = ticksLeft;
		}
	}

	/**
	 * Runs the action once, at the end of the server tick that comes the given number of ticks
	 * from now.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		// A delay of 0, 1 or any negative number runs at the end of the next server tick, because
		// the count drops before it is checked.
		workQueue.add(new Work(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		// Only the END phase counts, so each server tick lowers every delay exactly once.
		if (event.phase == TickEvent.Phase.END) {
			// Due work is collected first and run afterwards, so an action may queue new work.
			List<Work> due = new ArrayList<>();
			for (Work work : workQueue) {
				// The delay drops before the check. For example, a delay of 1 runs on the very
				// next tick.
				work.ticksLeft--;
				if (work.ticksLeft <= 0)
					due.add(work);
			}
			// Work has no equals, so removal matches by identity. Work added by a running action
			// stays queued for later ticks.
			workQueue.removeAll(due);
			due.forEach(work -> work.action.run());
		}
	}
}
