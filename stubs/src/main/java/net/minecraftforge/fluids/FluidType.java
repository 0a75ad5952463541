// Stand-in for Forge's FluidType: a kind of fluid, air or not, vanilla or not.
package net.minecraftforge.fluids;

public class FluidType {
	private final boolean air;
	private final boolean vanilla;

	public FluidType(boolean air, boolean vanilla) {
		this.air = air;
		this.vanilla = vanilla;
	}

	public boolean isAir() {
		return air;
	}

	public boolean isVanilla() {
		return vanilla;
	}
}
