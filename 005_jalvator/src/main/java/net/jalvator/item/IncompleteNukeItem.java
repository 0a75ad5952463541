/*
 * A plain item whose properties pass 16 to m_41487_ and set Rarity.UNCOMMON; it adds no behaviour
 * of its own.
 */
package net.jalvator.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class IncompleteNukeItem extends Item {
	public IncompleteNukeItem() {
		super(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON));
	}
}
