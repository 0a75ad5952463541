/*
 * Gives every hand detonator its shared behaviour: a use on a block hands the world, the used
 * block's coordinates and current state, and two further context values to the target procedure,
 * and each inventory tick hands the stack to the tick procedure.
 */
package net.mcreator.remotedetonators.item;

import net.mcreator.remotedetonators.procedures.HandDetonatorItemInInventoryTickProcedure;
import net.mcreator.remotedetonators.procedures.SelectTargetBlockProcedureProcedure;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class HandDetonatorItem extends Item {
	public HandDetonatorItem() {
		// One per stack, since each stack keeps its own target.
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}

	/**
	 * The first use on a block selects it as the target, the next one detonates it.
	 */
	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		super.m_6225_(context);
		// The coordinates are passed as separate ints, and the state is read from the world at the
		// moment of use.
		SelectTargetBlockProcedureProcedure.execute(context.m_43725_(), context.m_8083_().m_123341_(), context.m_8083_().m_123342_(), context.m_8083_().m_123343_(),
				context.m_43725_().m_8055_(context.m_8083_()), context.m_43723_(), context.m_43722_());
		// SUCCESS is returned whatever the procedure did.
		return InteractionResult.SUCCESS;
	}

	@Override
	public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.m_6883_(itemstack, world, entity, slot, selected);
		// Only the stack is passed, so this also runs with a null world and holder, as
		// RemoteDetonatorsModTest does.
		HandDetonatorItemInInventoryTickProcedure.execute(itemstack);
	}
}
