// Stand-in for Minecraft's Fluids: the fluids the mods name; f_76191_ is the empty fluid.
package net.minecraft.world.level.material;

public class Fluids {
	public static final Fluid f_76191_ = new Fluid();
}
