// Stand-in for Minecraft's FluidState: a state of a fluid.
package net.minecraft.world.level.material;

public class FluidState {
}
