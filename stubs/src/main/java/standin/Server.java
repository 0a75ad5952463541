// Part of the stand-in host (plays the game's server): fires the lifecycle events, and each tick the server tick event, keeping tick times as Minecraft does; keeps the command dispatcher the mods fill at "register commands"; runs on the caller's thread or its own; fires entity join and chunk load/unload events.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class Server extends MinecraftServer {
	/** The running server, as ServerLifecycleHooks reports it. */
	public static volatile Server current;

	/** The command tree the mods fill at "register commands"; run command text through runCommand. */
	public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

	private volatile long hangMillis;

	public Server(boolean dedicated) {
		super(dedicated);
	}

	public void start() {
		current = this;
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
		serverThread = Thread.currentThread();
		// No ServerAboutToStartEvent is posted, which Forge fires before ServerStartingEvent.
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
	}

	/** One server tick; its duration lands in the tick-time array at the new tick count modulo 100. */
	public void tick() {
		long start = System.nanoTime();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		long hang = hangMillis;
		if (hang > 0) {
			hangMillis = 0;
			try {
				Thread.sleep(hang);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		tickCount++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
		f_129748_[tickCount % 100] = System.nanoTime() - start;
	}

	public void runTicks(int ticks) {
		for (int i = 0; i < ticks; i++)
			tick();
	}

	/** Runs the server on a thread of its own, a tick every 50 ms, until it is halted; then it stops. */
	public Thread runOnThread() {
		Thread thread = new Thread(() -> {
			while (m_129918_()) {
				long start = System.nanoTime();
				tick();
				// Late ticks are not made up; the game runs extra ticks to catch up after a slow
				// one.
				long left = 50 - (System.nanoTime() - start) / 1_000_000;
				try {
					if (left > 0)
						Thread.sleep(left);
				} catch (InterruptedException e) {
					break;
				}
			}
			stop();
		}, "Server thread");
		serverThread = thread;
		thread.start();
		return thread;
	}

	/** Makes the next tick hang this long, as a stuck server would. */
	public void hangNextTick(long millis) {
		hangMillis = millis;
	}

	/** Fires the stopping events; a server running on its own thread is instead halted (m_7570_) and stops itself. */
	public void stop() {
		m_7570_(false);
		MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
		MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
		current = null;
	}

	/** Runs command text as the game does for chat and click events: a leading '/' is dropped. */
	public int runCommand(CommandSourceStack source, String command) throws CommandSyntaxException {
		return commands.execute(command.startsWith("/") ? command.substring(1) : command, source);
	}

	/** Adds an entity to a level as the game does: EntityJoinLevelEvent first; a canceled entity stays out. Returns whether it joined. */
	public boolean addEntity(Level level, Entity entity) {
		return !MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, level));
	}

	/** Fires ChunkEvent.Load for a chunk of the level. */
	public void loadChunk(Level level, ChunkAccess chunk) {
		MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, level));
	}

	/** Fires ChunkEvent.Unload for a chunk of the level. */
	public void unloadChunk(Level level, ChunkAccess chunk) {
		MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk, level));
	}
}
