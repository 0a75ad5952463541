// Stand-in for the Fabric loader's ModInitializer: the "main" entrypoint, initialized once when the game starts.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
