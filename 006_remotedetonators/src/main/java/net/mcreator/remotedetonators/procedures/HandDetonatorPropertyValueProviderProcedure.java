/*
 * Returns the stack's td number, which is stored as 1 or 0, as the hand detonator's model property
 * value.
 */
package net.mcreator.remotedetonators.procedures;

import net.minecraft.world.item.ItemStack;

public class HandDetonatorPropertyValueProviderProcedure {
	public static double execute(ItemStack itemstack) {
		return itemstack.m_41784_().m_128459_("td");
	}
}
