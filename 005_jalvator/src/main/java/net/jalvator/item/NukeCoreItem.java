/*
 * A plain item with 16 passed to m_41487_ and Rarity.RARE, and no added behaviour.
 */
package net.jalvator.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class NukeCoreItem extends Item {
	public NukeCoreItem() {
		super(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE));
	}
}
