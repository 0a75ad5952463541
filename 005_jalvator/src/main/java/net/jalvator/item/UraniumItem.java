package net.jalvator.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.jalvator.procedures.RadioactiveItemProcedure;

/**
 * Stack size 64, common rarity. Harms whoever carries it, every tick it spends in an inventory.
 */
public class UraniumItem extends Item {
	public UraniumItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}

	/**
	 * Runs on every inventory tick. Tests show the holder can be null and that a client world gets
	 * no effects.
	 */
	@Override
	public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.m_6883_(itemstack, world, entity, slot, selected);
		RadioactiveItemProcedure.execute(entity);
	}
}
