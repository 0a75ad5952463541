/*
 * Sets the stack's td number to 1 when the stack's text reads exactly [Trigger Discipline],
 * brackets included, and to 0 otherwise.
 */
package net.mcreator.remotedetonators.procedures;

import net.minecraft.world.item.ItemStack;

public class HandDetonatorItemInInventoryTickProcedure {
	public static void execute(ItemStack itemstack) {
		if (itemstack.m_41611_().getString().equals("[Trigger Discipline]")) {
			itemstack.m_41784_().m_128347_("td", 1);
		} else {
			itemstack.m_41784_().m_128347_("td", 0);
		}
	}
}
