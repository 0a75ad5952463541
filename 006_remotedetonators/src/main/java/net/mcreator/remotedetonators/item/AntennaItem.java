/*
 * Plain item with no overridden behavior, built only from fixed properties: 64 and common rarity.
 */
package net.mcreator.remotedetonators.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class AntennaItem extends Item {
	public AntennaItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
