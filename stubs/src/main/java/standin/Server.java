// Part of the stand-in host (plays the game's server): fires the lifecycle events, and each tick the server tick event, keeping tick times as Minecraft does.
package standin;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class Server extends MinecraftServer {
	/** The running server, as ServerLifecycleHooks reports it. */
	public static volatile Server current;

	public Server(boolean dedicated) {
		super(dedicated);
	}

	public void start() {
		current = this;
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
	}

	/** One server tick; its duration lands in the tick-time array at the new tick count modulo 100. */
	public void tick() {
		long start = System.nanoTime();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		tickCount++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
		f_129748_[tickCount % 100] = System.nanoTime() - start;
	}

	public void runTicks(int ticks) {
		for (int i = 0; i < ticks; i++)
			tick();
	}

	public void stop() {
		MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
		MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
		current = null;
	}
}
