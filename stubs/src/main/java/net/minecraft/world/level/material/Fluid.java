// Stand-in for Minecraft's Fluid: a kind of fluid with its default state.
package net.minecraft.world.level.material;

public class Fluid {
	private final FluidState defaultState = new FluidState();

	public final FluidState m_76145_() {
		return defaultState;
	}
}
