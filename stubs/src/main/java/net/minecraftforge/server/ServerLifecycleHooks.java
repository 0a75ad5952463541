// Stand-in for Forge's ServerLifecycleHooks: the server that is running now, if any.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;
import standin.Server;

public class ServerLifecycleHooks {
	public static MinecraftServer getCurrentServer() {
		return Server.current;
	}
}
