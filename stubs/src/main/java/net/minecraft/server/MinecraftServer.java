// Stand-in for Minecraft's MinecraftServer: tick count and the last 100 tick times in nanoseconds; the stand-in host's server runs it.
package net.minecraft.server;

public class MinecraftServer {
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
