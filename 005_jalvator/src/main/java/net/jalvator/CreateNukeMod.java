package net.jalvator;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.jalvator.init.CreateNukeModBlocks;
import net.jalvator.init.CreateNukeModItems;
import net.jalvator.init.CreateNukeModSounds;
import net.jalvator.init.CreateNukeModTabs;

/**
 * Entry point of "create_nuke". Blocks are registered before items by the loader, so the block
 * items in CreateNukeModItems can resolve their blocks.
 */
@Mod("create_nuke")
public class CreateNukeMod {
	/**
	 * Registering on the game bus is what lets tick() receive server ticks. The four registries
	 * all go on the mod bus.
	 */
	public CreateNukeMod() {
		// The server tick listener below drains the work queue.
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		CreateNukeModBlocks.REGISTRY.register(bus);
		CreateNukeModItems.REGISTRY.register(bus);
		CreateNukeModSounds.REGISTRY.register(bus);
		CreateNukeModTabs.REGISTRY.register(bus);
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
				// The delay drops before the check, so work queued with 20 runs on the 20th tick
				// after it was queued.
				work.ticksLeft--;
				if (work.ticksLeft <= 0)
					due.add(work);
			}
			// Work has no equals, so removal matches by identity. Work added by a running action
			// is not in due and stays queued.
			workQueue.removeAll(due);
			due.forEach(work -> work.action.run());
		}
	}
}
