// Stand-in for Minecraft's MinecraftServer: tick count and the last 100 tick times in nanoseconds; the stand-in host's server runs it.
package net.minecraft.server;

public class MinecraftServer {
	private final net.minecraft.server.players.PlayerList playerList = new net.minecraft.server.players.PlayerList();

	public net.minecraft.server.players.PlayerList m_6846_() {
		return playerList;
	}

	private final net.minecraft.server.level.ServerLevel overworld = new net.minecraft.server.level.ServerLevel();
	private volatile boolean running = true;
	/** The thread that runs the server's ticks. */
	protected volatile Thread serverThread = Thread.currentThread();

	public net.minecraft.server.level.ServerLevel m_129783_() {
		return overworld;
	}

	public boolean m_129918_() {
		return running;
	}

	/** Halts the server: it stops running (waiting for the server thread is not played here). */
	public void m_7570_(boolean waitForServer) {
		running = false;
	}

	public Thread m_6304_() {
		return serverThread;
	}

	public final long[] f_129748_ = new long[100];
	protected int tickCount;
	private final boolean dedicated;

	public MinecraftServer(boolean dedicated) {
		this.dedicated = dedicated;
	}

	public int m_129921_() {
		return tickCount;
	}

	public boolean m_6982_() {
		return dedicated;
	}
}
